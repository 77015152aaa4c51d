/*
 * Holds one linear equation, printed by toString as subject = constant followed by coefficient and
 * variable terms, with the terms kept in a VariableLinkedList bound to this row. The create
 * methods fill the constant and coefficients for addition and subtraction forms. changeSubject
 * then solves the row for a chosen variable by moving the old subject back into the sum and
 * rescaling. SolverCache supplies the variable table the term list reads.
 */
package app.solver;

import app.util.ScoreTextBinder;

public class LinearRow {
    public float constant;
    /**
     * Variable the row is solved for; null until changeSubject sets one, and printed as 0 while
     * null.
     */
    public SolverVariable subject;
    /**
     * Sparse term list owned by this row. Inserting a variable into it registers this row with
     * that variable.
     */
    public final VariableLinkedList variables;
    public boolean active;

    public LinearRow(SolverCache cache) {
        this.constant = 0.0f;
        this.subject = null;
        this.active = false;
        this.variables = new VariableLinkedList(this, cache);
    }

    /**
     * Each getVariable result is set in turn, first with +1 and then with -1, so the row reads
     * first minus second. If both calls return the same variable, the second setVariable
     * overwrites it to -1.
     */
    public final void createIdentityRow(LinearSystem linearSystem, int strength) {
        SolverVariable solverVariable = linearSystem.getVariable(strength);
        this.variables.setVariable(solverVariable, 1.0f);
        this.variables.setVariable(linearSystem.getVariable(strength), -1.0f);
    }

    /**
     * A negative amount is stored as its absolute value with every sign flipped. For example,
     * amount = -5 gives constant 5 and coefficients +1, -1, -1. With amount = 0 the constant is left
     * as it was.
     */
    public final void createRowAddition(SolverVariable result, SolverVariable first, SolverVariable second, int amount) {
        boolean negative = false;
        if (amount != 0) {
            if (amount < 0) {
                amount *= -1;
                negative = true;
            }
            this.constant = (float) amount;
        }
        if (!negative) {
            this.variables.setVariable(result, -1.0f);
            this.variables.setVariable(first, 1.0f);
            this.variables.setVariable(second, 1.0f);
            return;
        }
        this.variables.setVariable(result, 1.0f);
        this.variables.setVariable(first, -1.0f);
        this.variables.setVariable(second, -1.0f);
    }

    /**
     * Same flip rule. amount = 3 gives constant 3 and coefficients -1, +1, -1. amount = -3 gives
     * constant 3 and coefficients +1, -1, +1.
     */
    public final void createRowSubtraction(SolverVariable result, SolverVariable first, SolverVariable second, int amount) {
        boolean negative = false;
        if (amount != 0) {
            if (amount < 0) {
                amount *= -1;
                negative = true;
            }
            this.constant = (float) amount;
        }
        if (!negative) {
            this.variables.setVariable(result, -1.0f);
            this.variables.setVariable(first, 1.0f);
            this.variables.setVariable(second, -1.0f);
            return;
        }
        this.variables.setVariable(result, 1.0f);
        this.variables.setVariable(first, -1.0f);
        this.variables.setVariable(second, 1.0f);
    }

    /**
     * Makes variable the subject. A previous subject goes back into the sum with coefficient -1.
     * The row is then divided by variable's negated coefficient. For example, coefficient 2 gives
     * remove -2, so constant 6 becomes -3 and the other terms are halved and negated.
     */
    public final void changeSubject(SolverVariable variable) {
        // Putting the old subject back with -1 keeps the equation balanced before the new variable
        // is taken out.
        if (this.subject != null) {
            this.variables.setVariable(this.subject, -1.0f);
            this.subject = null;
        }
        // Removed with detach true, so the new subject is no longer a term and this row is
        // detached from it.
        float remove = this.variables.removeVariable(variable, true) * -1.0f;
        this.subject = variable;
        // A coefficient of -1 gives remove 1, where dividing would change nothing, so the loop is
        // skipped.
        if (remove != 1.0f) {
            // divide the whole row by the removed coefficient
            this.constant /= remove;
            VariableLinkedList list = this.variables;
            int idx = list.head;
            int pos = 0;
            // Walks the chain from head in id order. The pos bound stops after count entries.
            while (idx != -1 && pos < list.count) {
                list.values[idx] = list.values[idx] / remove;
                idx = list.nextIndices[idx];
                pos++;
            }
        }
    }

    /**
     * Each term's coefficient is found by a second walk from head to the same position, so
     * printing is quadratic in the term count. Null variables and zero coefficients are skipped.
     */
    @Override
    public String toString() {
        boolean printedAny;
        String nextText;
        String text;
        String str = this.subject == null ? "0" : "" + this.subject;

        str = ScoreTextBinder.appendText(str, " = ");
        // A zero constant is left out. printedAny then makes a negative first term start with '- '
        // rather than ' - '.
        if (this.constant != 0.0f) {
            text = StringHelper.builder(str).append(this.constant).toString();
            printedAny = true;
        } else {
            text = str;
            printedAny = false;
        }
        int count = this.variables.count;
        int index = 0;
        while (index < count) {
            SolverVariable variable = this.variables.getVariableAt(index);
            if (variable == null) {
                nextText = text;
            } else {
                float coefficient;
                int idx = this.variables.head;
                int pos = 0;
                while (true) {
                    if (idx == -1 || pos >= this.variables.count) {
                        coefficient = 0.0f;
                        break;
                    } else if (pos == index) {
                        coefficient = this.variables.values[idx];
                        break;
                    } else {
                        idx = this.variables.nextIndices[idx];
                        pos++;
                    }
                }
                if (coefficient == 0.0f) {
                    nextText = text;
                } else {
                    if (!printedAny) {
                        if (coefficient < 0.0f) {
                            nextText = ScoreTextBinder.appendText(text, "- ");
                            coefficient *= -1.0f;
                        } else {
                            nextText = text;
                        }
                    } else if (coefficient > 0.0f) {
                        nextText = ScoreTextBinder.appendText(text, " + ");
                    } else {
                        nextText = ScoreTextBinder.appendText(text, " - ");
                        coefficient *= -1.0f;
                    }
                    // A unit coefficient prints only the variable; others print the magnitude. For
                    // example, -2 after an earlier term prints ' - ', then 2.0, then the variable.
                    if (coefficient == 1.0f) {
                        nextText = ScoreTextBinder.appendText(nextText, "" + variable);
                    } else {
                        nextText = nextText + coefficient + " " + variable;
                    }
                    printedAny = true;
                }
            }
            index++;
            text = nextText;
        }
        // With no constant and no nonzero term, 0.0 is appended so the right side is never blank.
        return printedAny ? text : ScoreTextBinder.appendText(text, "0.0");
    }
}
