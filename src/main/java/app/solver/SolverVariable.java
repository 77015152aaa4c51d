/*
 * Tracks a solver variable and the rows that hold it. rows is packed at the front, with rowCount
 * marking the first free slot, and it doubles when full. addToRow skips duplicates and
 * removeFromRow ignores absent rows, so the packing holds.
 */
package app.solver;

import java.util.Arrays;

/**
 * Variable of the solver. id indexes SolverCache.variables; type is the strength (1 low ... 5
 * equality); kind 3 is a slack and 4 an error variable; usageCount counts the rows holding it.
 * rows lists the rows it was added to.
 */
public final class SolverVariable {
    public int id = -1;
    public int type = 0;
    public int kind = 0;
    public int usageCount = 0;
    public LinearRow[] rows = new LinearRow[8];
    public int rowCount = 0;

    /**
     * A row already listed is not added twice.
     */
    public final void addToRow(LinearRow row) {
        // Linear identity scan, so each add costs time in proportion to rowCount.
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                return;
            }
        }
        if (this.rowCount >= this.rows.length) {
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = row;
        this.rowCount++;
    }

    /**
     * The rows after it move up one place.
     */
    public final void removeFromRow(LinearRow row) {
        for (int i = 0; i < this.rowCount; i++) {
            if (this.rows[i] == row) {
                // Removing rows[1] from [a, b, c] shifts c to index 1 and nulls index 2, leaving
                // [a, c] with rowCount 2.
                for (int j = i; j < this.rowCount - 1; j++) {
                    this.rows[j] = this.rows[j + 1];
                }
                this.rowCount--;
                this.rows[this.rowCount] = null;
                return;
            }
        }
    }
}
