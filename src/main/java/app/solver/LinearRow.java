package app.solver;

import app.util.ScoreTextBinder;

/**
 * Row read as subject = constant + sum of coefficient times variable. A null subject prints as 0.
 */
public class LinearRow {
    public float constant;
    public SolverVariable subject;
    public final VariableLinkedList variables;
    public boolean active;

    public LinearRow(SolverCache cache) {
        this.constant = 0.0f;
        this.subject = null;
        this.active = false;
        this.variables = new VariableLinkedList(this, cache);
    }

    /**
     * Both calls set the same variable, so the second overwrites the first and leaves -1.
     */
    public final void createIdentityRow(LinearSystem linearSystem, int i) {
        SolverVariable solverVariable = linearSystem.getVariable(i);
        this.variables.setVariable(solverVariable, 1.0f);
        this.variables.setVariable(linearSystem.getVariable(i), -1.0f);
    }

    /**
     * A negative i is stored as its absolute value with every sign flipped. For example, i = -5
     * gives constant 5 and coefficients +1, -1, -1. With i = 0 the constant is left as it was.
     */
    public final void createRowAddition(SolverVariable variableC, SolverVariable solverVariable2, SolverVariable variableC2, int i) {
        boolean z = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constant = (float) i;
        }
        if (!z) {
            this.variables.setVariable(variableC, -1.0f);
            this.variables.setVariable(solverVariable2, 1.0f);
            this.variables.setVariable(variableC2, 1.0f);
            return;
        }
        this.variables.setVariable(variableC, 1.0f);
        this.variables.setVariable(solverVariable2, -1.0f);
        this.variables.setVariable(variableC2, -1.0f);
    }

    /**
     * Same flip rule. i = 3 gives constant 3 and coefficients -1, +1, -1. i = -3 gives constant 3
     * and coefficients +1, -1, +1.
     */
    public final void createRowSubtraction(SolverVariable variableC, SolverVariable solverVariable2, SolverVariable variableC2, int i) {
        boolean z = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                z = true;
            }
            this.constant = (float) i;
        }
        if (!z) {
            this.variables.setVariable(variableC, -1.0f);
            this.variables.setVariable(solverVariable2, 1.0f);
            this.variables.setVariable(variableC2, -1.0f);
            return;
        }
        this.variables.setVariable(variableC, 1.0f);
        this.variables.setVariable(solverVariable2, -1.0f);
        this.variables.setVariable(variableC2, 1.0f);
    }

    /**
     * Makes variableC the subject. A previous subject goes back into the sum with coefficient -1.
     * The row is then divided by variableC's negated coefficient. For example, coefficient 2 gives
     * remove -2, so constant 6 becomes -3 and the other terms are halved and negated.
     */
    public final void changeSubject(SolverVariable variableC) {
        if (this.subject != null) {
            this.variables.setVariable(this.subject, -1.0f);
            this.subject = null;
        }
        float remove = this.variables.removeVariable(variableC, true) * -1.0f;
        this.subject = variableC;
        // A coefficient of -1 gives remove 1, so the division would change nothing and is skipped.
        if (remove != 1.0f) {
            // divide the whole row by the removed coefficient
            this.constant /= remove;
            VariableLinkedList list = this.variables;
            int i = list.head;
            int i2 = 0;
            while (i != -1 && i2 < list.count) {
                list.values[i] = list.values[i] / remove;
                i = list.nextIndices[i];
                i2++;
            }
        }
    }

    @Override
    public String toString() {
        boolean z;
        String appendText;
        String builder;
        String str = this.subject == null ? "0" : "" + this.subject;

        str = ScoreTextBinder.appendText(str, " = ");
        if (this.constant != 0.0f) {
            builder = StringHelper.builder(str).append(this.constant).toString();
            z = true;
        } else {
            builder = str;
            z = false;
        }
        int i = this.variables.count;
        int i2 = 0;
        while (i2 < i) {
            SolverVariable variable = this.variables.getVariableAt(i2);
            if (variable == null) {
                appendText = builder;
            } else {
                float f;
                int i3 = this.variables.head;
                int i4 = 0;
                while (true) {
                    if (i3 == -1 || i4 >= this.variables.count) {
                        f = 0.0f;
                        break;
                    } else if (i4 == i2) {
                        f = this.variables.values[i3];
                        break;
                    } else {
                        i3 = this.variables.nextIndices[i3];
                        i4++;
                    }
                }
                // Terms with a zero coefficient print nothing.
                if (f == 0.0f) {
                    appendText = builder;
                } else {
                    // The first printed piece gets "- " with no leading space. Later ones get " +
                    // " or " - ", and the sign moves out of the number.
                    if (!z) {
                        if (f < 0.0f) {
                            appendText = ScoreTextBinder.appendText(builder, "- ");
                            f *= -1.0f;
                        } else {
                            appendText = builder;
                        }
                    } else if (f > 0.0f) {
                        appendText = ScoreTextBinder.appendText(builder, " + ");
                    } else {
                        appendText = ScoreTextBinder.appendText(builder, " - ");
                        f *= -1.0f;
                    }
                    // A coefficient of 1 prints no number.
                    if (f == 1.0f) {
                        appendText = ScoreTextBinder.appendText(appendText, "" + variable);
                    } else {
                        appendText = appendText + f + " " + variable;
                    }
                    z = true;
                }
            }
            i2++;
            builder = appendText;
        }
        // With no constant and no terms, the result ends in "0.0".
        return z ? builder : ScoreTextBinder.appendText(builder, "0.0");
    }
}
