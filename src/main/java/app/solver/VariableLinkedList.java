/*
 * Keeps the sparse terms of one LinearRow in three parallel arrays, linked through nextIndices
 * into a chain sorted by ascending variable id. head is the first chain slot and tail the last
 * slot handed out. Once tail reaches the array end, full switches allocation to freed slots, and
 * when none is free the arrays double. Inserting a new variable raises its usageCount and
 * registers the owner row with it. Unlinking lowers usageCount and, when asked, detaches the row.
 * Variables are looked up by id in the shared SolverCache table.
 */
package app.solver;

import java.util.Arrays;

import app.util.ScoreTextBinder;

public final class VariableLinkedList {
    public final SolverCache cache;
    /**
     * Number of linked entries; every walk stops after this many steps.
     */
    public int count = 0;
    /**
     * Variable id per slot; -1 marks a slot freed by removeVariable and open for reuse.
     */
    public int[] variableIds;
    public final LinearRow owner;
    /**
     * Slot of the next entry in id order, or -1 after the last.
     */
    public int[] nextIndices;
    /**
     * Array length to grow to; it doubles each time no slot is free.
     */
    public int capacity = 8;
    public float[] values;
    /**
     * -1 while the list is empty.
     */
    public int head = -1;
    /**
     * Last slot handed out in order. While full, it points at the freed slot to try first.
     */
    public int tail = -1;
    /**
     * Set once tail has reached the array end, so new slots come from freed ones.
     */
    public boolean full = false;

    public VariableLinkedList(LinearRow owner, SolverCache cache) {
        this.owner = owner;
        this.cache = cache;
        this.variableIds = new int[this.capacity];
        this.nextIndices = new int[this.capacity];
        this.values = new float[this.capacity];
    }

    /**
     * Adds amount to the variable's coefficient; amount of 0 does nothing. A sum of exactly 0 unlinks
     * the entry, and detach also detaches this row from the variable.
     */
    public final void add(SolverVariable solverVariable, float amount, boolean detach) {
        if (amount == 0.0f) {
            return;
        }
        int pos;
        // The first entry goes into slot 0 whatever the tail position. tail advances by one unless
        // full.
        if (this.head == -1) {
            this.head = 0;
            this.values[0] = amount;
            this.variableIds[0] = solverVariable.id;
            this.nextIndices[0] = -1;
            // A fresh entry counts as one more use of the variable, and the owner row is
            // registered with it.
            solverVariable.usageCount = solverVariable.usageCount + 1;
            solverVariable.addToRow(this.owner);
            this.count = this.count + 1;
            if (!this.full) {
                this.tail = this.tail + 1;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int idx = this.head;
        int prev = -1;
        // Walks in id order. prev ends on the last entry with a smaller id, which is where a new
        // entry is linked so the order holds. For ids 2, 5 and 9 and a new id 7, prev stops on 5.
        for (pos = 0; idx != -1 && pos < this.count; pos++) {
            if (this.variableIds[idx] == solverVariable.id) {
                this.values[idx] = this.values[idx] + amount;
                // An exact zero sum unlinks the entry. While full, its slot becomes tail.
                if (this.values[idx] == 0.0f) {
                    if (idx == this.head) {
                        this.head = this.nextIndices[idx];
                    } else {
                        int[] next = this.nextIndices;
                        next[prev] = next[idx];
                    }
                    if (detach) {
                        solverVariable.removeFromRow(this.owner);
                    }
                    if (this.full) {
                        this.tail = idx;
                    }
                    solverVariable.usageCount--;
                    this.count--;
                }
                return;
            }
            if (this.variableIds[idx] < solverVariable.id) {
                prev = idx;
            }
            idx = this.nextIndices[idx];
        }
        // pick the slot after the tail, or the tail itself if it was freed
        if (this.full) {
            idx = this.tail;
            if (this.variableIds[idx] != -1) {
                idx = this.variableIds.length;
            }
        } else {
            idx = this.tail + 1;
        }
        if (idx >= this.variableIds.length && this.count < this.variableIds.length) {
            // reuse a slot left free by a removed entry
            for (int i = 0; i < this.variableIds.length; i++) {
                if (this.variableIds[i] == -1) {
                    idx = i;
                    break;
                }
            }
        }
        // With no free slot the arrays double and the new entry takes the first new slot. For
        // length 8 this gives idx 8, capacity 16 and tail 7, which the step below advances to 8.
        if (idx >= this.variableIds.length) {
            idx = this.variableIds.length;
            this.capacity = this.capacity * 2;
            this.full = false;
            this.tail = idx - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[idx] = solverVariable.id;
        this.values[idx] = amount;
        // Linking after prev keeps ascending id order. With no smaller id, the entry becomes the
        // new head.
        if (prev != -1) {
            this.nextIndices[idx] = this.nextIndices[prev];
            this.nextIndices[prev] = idx;
        } else {
            this.nextIndices[idx] = this.head;
            this.head = idx;
        }
        solverVariable.usageCount = solverVariable.usageCount + 1;
        solverVariable.addToRow(this.owner);
        this.count = this.count + 1;
        if (!this.full) {
            this.tail = this.tail + 1;
        }
        // Clamps tail to the last slot and marks the arrays full once the end is reached.
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    /**
     * Detaches the owner row from each linked variable that the cache still holds, then empties
     * the list by resetting head, tail, full and count. Slot contents and usageCount are left as
     * they are, so later inserts overwrite the slots from 0 upward.
     */
    public final void clear() {
        int idx = this.head;
        int count = 0;
        while (idx != -1 && count < this.count) {
            SolverVariable variable = this.cache.variables[this.variableIds[idx]];
            if (variable != null) {
                variable.removeFromRow(this.owner);
            }
            idx = this.nextIndices[idx];
            count++;
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.count = 0;
    }

    /**
     * Linear walk in id order. An absent variable reads as 0, the same as a zero coefficient.
     */
    public final float get(SolverVariable solverVariable) {
        int idx = this.head;
        int count = 0;
        while (idx != -1 && count < this.count) {
            if (this.variableIds[idx] == solverVariable.id) {
                return this.values[idx];
            }
            idx = this.nextIndices[idx];
            count++;
        }
        return 0.0f;
    }

    /**
     * Returns the kind 3 or 4 variable with the most negative coefficient, skipping ids flagged in
     * skip and the excluded variable. Returns null if none qualifies. Strict < keeps the first,
     * lowest-id one on ties.
     */
    public final SolverVariable getPivotCandidate(boolean[] skip, SolverVariable exclude) {
        float lowest = 0.0f;
        int idx = this.head;
        int count = 0;
        SolverVariable candidate = null;
        while (idx != -1 && count < this.count) {
            float coefficient = this.values[idx];
            // Only negative coefficients can beat the starting lowest of 0, so the cache lookup is
            // done just for them.
            if (coefficient < 0.0f) {
                SolverVariable variable = this.cache.variables[this.variableIds[idx]];
                // skip is indexed by variable id and may be null to skip nothing.
                if ((skip == null || !skip[variable.id]) && variable != exclude && ((variable.kind == 3 || variable.kind == 4) && coefficient < lowest)) {
                    lowest = coefficient;
                    candidate = variable;
                }
            }
            idx = this.nextIndices[idx];
            count++;
        }
        return candidate;
    }

    /**
     * index counts along the chain in ascending id order, not by array slot. Returns null past the
     * end.
     */
    public final SolverVariable getVariableAt(int index) {
        int idx = this.head;
        int count = 0;
        while (idx != -1 && count < this.count) {
            // For example, with ids 2, 5 and 9 linked, index 1 returns variable 5 whichever slot
            // holds it.
            if (count == index) {
                return this.cache.variables[this.variableIds[idx]];
            }
            idx = this.nextIndices[idx];
            count++;
        }
        return null;
    }

    /**
     * Overwrites the coefficient. value of 0 removes the entry and detaches the row.
     */
    public final void setVariable(SolverVariable solverVariable, float value) {
        // Zero goes through removeVariable, so the slot is also freed with -1.
        if (value == 0.0f) {
            removeVariable(solverVariable, true);
            return;
        }
        int pos;
        if (this.head == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variableIds[0] = solverVariable.id;
            this.nextIndices[0] = -1;
            solverVariable.usageCount = solverVariable.usageCount + 1;
            solverVariable.addToRow(this.owner);
            this.count = this.count + 1;
            if (!this.full) {
                this.tail = this.tail + 1;
                if (this.tail >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int idx = this.head;
        int prev = -1;
        // Same ordered walk as add. An existing entry is overwritten in place without changing
        // usageCount.
        for (pos = 0; idx != -1 && pos < this.count; pos++) {
            if (this.variableIds[idx] == solverVariable.id) {
                this.values[idx] = value;
                return;
            } else {
                if (this.variableIds[idx] < solverVariable.id) {
                    prev = idx;
                }
                idx = this.nextIndices[idx];
            }
        }
        // pick the slot after the tail, or the tail itself if it was freed
        if (this.full) {
            idx = this.tail;
            if (this.variableIds[idx] != -1) {
                idx = this.variableIds.length;
            }
        } else {
            idx = this.tail + 1;
        }
        if (idx >= this.variableIds.length && this.count < this.variableIds.length) {
            // reuse a slot left free by a removed entry
            for (int i = 0; i < this.variableIds.length; i++) {
                if (this.variableIds[i] == -1) {
                    idx = i;
                    break;
                }
            }
        }
        // Growth follows add: the arrays double and the first new slot is used.
        if (idx >= this.variableIds.length) {
            idx = this.variableIds.length;
            this.capacity = this.capacity * 2;
            this.full = false;
            this.tail = idx - 1;
            this.values = Arrays.copyOf(this.values, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[idx] = solverVariable.id;
        this.values[idx] = value;
        if (prev != -1) {
            this.nextIndices[idx] = this.nextIndices[prev];
            this.nextIndices[prev] = idx;
        } else {
            this.nextIndices[idx] = this.head;
            this.head = idx;
        }
        solverVariable.usageCount = solverVariable.usageCount + 1;
        solverVariable.addToRow(this.owner);
        this.count = this.count + 1;
        if (!this.full) {
            this.tail = this.tail + 1;
        }
        // Unlike add, full is also set once count reaches the array length, even while tail is
        // lower.
        if (this.count >= this.variableIds.length) {
            this.full = true;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    /**
     * Unlinks the entry, marks its slot -1 for reuse and returns its old coefficient. Returns 0
     * when the variable is absent. detach decides whether the row is detached from the variable.
     */
    public final float removeVariable(SolverVariable solverVariable, boolean detach) {
        int idx = this.head;
        if (idx == -1) {
            return 0.0f;
        }
        int count = 0;
        int prev = -1;
        // prev trails idx by one step so the entry can be unlinked from its predecessor.
        while (idx != -1 && count < this.count) {
            if (this.variableIds[idx] == solverVariable.id) {
                if (idx == this.head) {
                    this.head = this.nextIndices[idx];
                } else {
                    int[] next = this.nextIndices;
                    next[prev] = next[idx];
                }
                if (detach) {
                    solverVariable.removeFromRow(this.owner);
                }
                solverVariable.usageCount--;
                this.count--;
                this.variableIds[idx] = -1;
                // While full, the freed slot becomes tail, which the next insert tries first.
                if (this.full) {
                    this.tail = idx;
                }
                // The value is read after unlinking; the slot still holds it.
                return this.values[idx];
            }
            int visited = idx;
            idx = this.nextIndices[idx];
            count++;
            prev = visited;
        }
        return 0.0f;
    }

    /**
     * Lists entries in chain order, each as an arrow, the value, a colon and the variable.
     */
    @Override
    public final String toString() {
        String str = "";
        int idx = this.head;
        int pos = 0;
        while (idx != -1 && pos < this.count) {
            str = StringHelper.builder(StringHelper.builder(ScoreTextBinder.appendText(str, " -> ")).append(this.values[idx]).append(" : ").toString()).append(this.cache.variables[this.variableIds[idx]]).toString();
            idx = this.nextIndices[idx];
            pos++;
        }
        return str;
    }
}
