/*
 * Shared row storage: a 32-slot variable table indexed by id, which term lists read to turn ids
 * into variables, and two pools.
 */
package app.solver;

public final class SolverCache {
    public SolverVariable[] variables;
    public final ObjectPool rowPool;
    public final ObjectPool variablePool;

    public SolverCache() {
        this.rowPool = new ObjectPool(256, (byte) 0);
        this.variablePool = new ObjectPool(256, (byte) 0);
        this.variables = new SolverVariable[32];
    }
}
