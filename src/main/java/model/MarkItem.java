/*
 * Pairs a label with an int colour. Both fields stay public and can be changed after construction.
 */
package model;

/**
 * One legend entry of the blood chart: a reading's name and its line colour.
 */
public class MarkItem {

    public String label;
    public int color;

    public MarkItem(String label, int color) {
        this.label = label;
        this.color = color;
    }
}
