/*
 * Keeps a doubly linked chain of unmodifiable key/value nodes with head, tail and a size, and
 * finds keys by walking from head. removeEntry notifies every registered RemoveListener before
 * unlinking a node, so live iterators can move off it. Each call to iterator() registers the new
 * iterator as such a listener. equals compares entries in order, and hashCode sums the entry
 * hashes.
 */
package collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

	/**
	 * Weak keys let iterators that are no longer referenced drop out without being unregistered;
	 * the Boolean value is unused.
	 */
	public final WeakHashMap<RemoveListener<K, V>, Boolean> listeners = new WeakHashMap();
	public Node<K, V> head;
	public Node<K, V> tail;
	public int size = 0;

	public Node<K, V> findNode(K k) {
		Node node = this.head;

		while(node != null && !node.key.equals(k)) {
			node = node.next;
		}

		return node;
	}

	public V removeEntry(K k) {
		Node node = findNode(k);
		if(node == null) {
			return null;
		} else {
			--size;
			// Listeners run before the node is unlinked, so they can still follow its prev and
			// next links to reach its neighbours.
			if(!listeners.isEmpty()) {
				Iterator iterator = listeners.keySet().iterator();

				while(iterator.hasNext()) {
					RemoveListener listener = (RemoveListener)iterator.next();
					listener.onNodeRemoved(node);
				}
			}

			Node previous = node.prev;
			if(previous != null) {
				previous.next = node.next;
			} else {
				this.head = node.next;
			}

			if(node.next != null) {
				node.next.prev = previous;
			} else {
				this.tail = previous;
			}

			// Links are cleared only after listeners have stepped away from the node.
			node.next = null;
			node.prev = null;
			return (V)node.value;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if(obj == this) {
			return true;
		} else if(!(obj instanceof IterableLinkedMap)) {
			return false;
		} else {
			IterableLinkedMap that = (IterableLinkedMap)obj;
			if(this.size != that.size) {
				return false;
			} else {
				Iterator iter1 = this.iterator();
				Iterator iter2 = that.iterator();

				while(true) {
					if(iter1.hasNext() && iter2.hasNext()) {
						Map.Entry thisEntry = (Map.Entry)iter1.next();
						Object thatEntry = iter2.next();
						// Entries match when both are null or when thisEntry.equals(thatEntry).
						// Node.equals accepts only other Node objects.
						if((thisEntry != null || thatEntry == null) && (thisEntry == null || thisEntry.equals(thatEntry))) {
							continue;
						}

						return false;
					}

					// True only when both iterators run out together.
					return iter1.hasNext() || iter2.hasNext() ? false : true;
				}
			}
		}
	}

	public final int hashCode() {
		int hashCode = 0;
		Iterator iterator = this.iterator();
		while(iterator.hasNext()) {
			// Summing makes the hash independent of order; each Node hash is key ^ value.
			hashCode += ((Map.Entry)iterator.next()).hashCode();
		}

		return hashCode;
	}

	@Override
	public final Iterator<Map.Entry<K, V>> iterator() {
		// Walks from head to tail, because stepForward follows next. Every call registers another
		// listener.
		AscendingIterator iterator = new AscendingIterator(this.head, this.tail);
		listeners.put(iterator, Boolean.FALSE);
		return iterator;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("[");
		Iterator iterator = this.iterator();

		while(iterator.hasNext()) {
			builder.append(((Map.Entry)iterator.next()).toString());
			if(iterator.hasNext()) {
				builder.append(", ");
			}
		}

		return builder.append("]").toString();
	}

	public abstract static class NodeIterator<K, V> implements Iterator<Map.Entry<K, V>>, RemoveListener<K, V> {

		/**
		 * The last node to return, inclusive; it is fixed when the iterator is created and moved
		 * only by removals.
		 */
		public Node<K, V> end;
		public Node<K, V> nextNode;

		public NodeIterator(Node<K, V> start, Node<K, V> end) {
			this.end = end;
			this.nextNode = start;
		}

		@Override
		public final void onNodeRemoved(Node<K, V> node) {
			// Removing a node that is both the next and the last node empties the iterator.
			if(this.end == node && node == this.nextNode) {
				this.end = null;
				this.nextNode = null;
			}

			if(this.end == node) {
				this.end = this.stepBack(this.end);
			}

			if(this.nextNode == node) {
				if(this.nextNode == this.end) {
					this.nextNode = null;
				} else {
					// With A, B, C, nextNode B and end C, removing B moves nextNode forward to C.
					this.nextNode = this.end != null?this.stepForward(this.nextNode):null;
				}
			}

		}

		@Override
		public final boolean hasNext() {
			return this.nextNode != null;
		}

		@Override
		public final Map.Entry<K, V> next() {
			Node result = this.nextNode;
			// After end is returned, nextNode becomes null, so iteration stops there.
			this.nextNode = this.nextNode != this.end && this.end != null?this.stepForward(this.nextNode):null;
			return result;
		}

		public abstract Node<K, V> stepBack(Node<K, V> node);

		public abstract Node<K, V> stepForward(Node<K, V> node);
	}

	public static final class AscendingIterator<K, V> extends IterableLinkedMap.NodeIterator<K, V> {

		public AscendingIterator(Node<K, V> start, Node<K, V> end) {
			super(start, end);
		}

		@Override
		public final Node<K, V> stepBack(Node<K, V> node) {
			return node.prev;
		}

		@Override
		public final Node<K, V> stepForward(Node<K, V> node) {
			return node.next;
		}
	}

	public interface RemoveListener<K, V> {

		void onNodeRemoved(Node<K, V> entry);
	}


	public static final class Node<K, V> implements Map.Entry<K, V> {
		public final K key;
		public final V value;
		public Node<K, V> next;
		public Node<K, V> prev;

		public Node(K key, V value) {
			this.key = key;
			this.value = value;
		}


		public final boolean equals(Object obj) {
			if(obj == this) {
				return true;
			} else if(!(obj instanceof Node)) {
				return false;
			} else {
				Node that = (Node)obj;
				// Compares key, then value; a null key throws NullPointerException, and a null
				// value does too once the keys match.
				return !this.key.equals(that.key)?false:this.value.equals(that.value);
			}
		}

		public final K getKey() {
			return this.key;
		}

		public final V getValue() {
			return this.value;
		}

		public final int hashCode() {
			// Matches the Map.Entry hash formula, but a null key or value throws
			// NullPointerException.
			return this.key.hashCode() ^ this.value.hashCode();
		}

		public final V setValue(V value) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		public final String toString() {
			return this.key + "=" + this.value;
		}
	}

	/**
	 * Mirrors AscendingIterator by stepping through prev; forward here means toward head.
	 */
	public static final class DescendingIterator<K, V> extends IterableLinkedMap.NodeIterator<K, V> {

		public DescendingIterator(Node<K, V> start, Node<K, V> end) {
			super(start, end);
		}

		@Override
		public final Node<K, V> stepBack(Node<K, V> node) {
			return node.next;
		}

		@Override
		public final Node<K, V> stepForward(Node<K, V> node) {
			return node.prev;
		}
	}

	/**
	 * Reads head on the first call to next. When the current node is removed, current moves back
	 * to its predecessor, so the next call returns that predecessor's new successor. If there is
	 * no predecessor, the iterator restarts at head.
	 */
	public final class SnapshotIterator implements Iterator<Map.Entry<K, V>>, RemoveListener<K, V> {

		public Node<K, V> current;
		public boolean atStart = true;

		public SnapshotIterator() {
		}

		@Override
		public final void onNodeRemoved(Node<K, V> entry) {
			if(entry == this.current) {
				this.current = this.current.prev;
				this.atStart = this.current == null;
			}

		}

		@Override
		public final boolean hasNext() {
			if(this.atStart) {
				return IterableLinkedMap.this.head != null;
			} else {
				// Once started, reports more entries only while the current node has a successor.
				return this.current != null && this.current.next != null;
			}
		}

		@Override
		public final Map.Entry<K, V> next() {
			if(this.atStart) {
				this.atStart = false;
				this.current = IterableLinkedMap.this.head;
			} else {
				this.current = this.current != null?this.current.next:null;
			}

			return this.current;
		}
	}
}
