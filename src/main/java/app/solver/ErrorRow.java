/*
 * Row that gives a variable a weight chosen by its type. Types 2 to 5 each weigh a thousand times
 * the type before, and type 1 or any unknown type weighs 1.
 */
package app.solver;

public final class ErrorRow extends LinearRow {
    public ErrorRow(SolverCache cache) {
        super(cache);
    }

    public final void addError(SolverVariable solverVariable) {
        float strength;
        switch (solverVariable.type) {
            case 1:
                strength = 1.0f;
                break;
            case 2:
                strength = 1000.0f;
                break;
            case 3:
                strength = 1000000.0f;
                break;
            case 4:
                strength = 1.0E9f;
                break;
            case 5:
                strength = 1.0E12f;
                break;
            default:
                strength = 1.0f;
                break;
        }
        this.variables.setVariable(solverVariable, strength);

        // If the variable was new to the row, setVariable raised usageCount by one, and this
        // lowers it back.
        solverVariable.usageCount--;
    }
}
