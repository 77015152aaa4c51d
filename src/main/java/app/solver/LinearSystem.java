/*
 * Creates error variables on demand and registers them in a shared SolverCache. getVariable reads
 * the slot for the strength. On a miss it builds a kind 4 variable, numbers it from the running
 * variableCount and stores it in both the cache and the slot.
 */
package app.solver;

import java.util.Arrays;

/**
 * Hands out the error variables of the rows. There is one error variable per strength: asking
 * twice for the same strength gives the same variable. New variables are registered in the
 * cache under their id (ids start at 1).
 */
public final class LinearSystem {
    public final SolverCache cache;
    /**
     * Indexed directly by strength, so valid strengths are 0 to 5. A larger one throws.
     */
    public final SolverVariable[] errorVariables = new SolverVariable[6];
    public int variableCount = 0;

    public LinearSystem(SolverCache cache) {
        this.cache = cache;
    }

    public final SolverVariable getVariable(int strength) {
        SolverVariable variable = this.errorVariables[strength];
        if (variable == null) {
            variable = new SolverVariable();
            variable.kind = 4;
            variable.type = strength;
            this.variableCount++;
            variable.id = this.variableCount;
            // Doubles the cache array when the new id does not fit: with length 8 and id 8 it
            // grows to 16.
            if (variable.id >= this.cache.variables.length) {
                this.cache.variables = Arrays.copyOf(this.cache.variables, this.cache.variables.length * 2);
            }
            this.cache.variables[variable.id] = variable;
            this.errorVariables[strength] = variable;
        }
        return variable;
    }
}
