/*
 * Looks nodes up through a HashMap instead of the parent's linear search. A removal also drops the
 * key from that index.
 */
package collection;

import java.util.HashMap;

public final class IndexedLinkedMap<K, V> extends IterableLinkedMap<K, V> {

	public final HashMap<K, IterableLinkedMap.Node<K, V>> indexMap = new HashMap<>();

	@Override
	public final Node<K, V> findNode(K key) {
		return indexMap.get(key);
	}

	@Override
	public final V removeEntry(K k) {
		V value = super.removeEntry(k);
		indexMap.remove(k);
		return value;
	}


}
