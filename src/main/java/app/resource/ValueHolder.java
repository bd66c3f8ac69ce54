/*
 * Mutable holder of a level, label, count and limit with plain getters and setters. Nothing is
 * validated, so a null label or a count above limit is stored as given.
 */
package app.resource;

public class ValueHolder
{
    private int level;
    private String label;
    private int count;
    private int limit;

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }

    public void setLabel(String label) { this.label = label; }
    public String getLabel() { return label; }

    public void setCount(int count) { this.count = count; }
    public int getCount() { return count; }

    public void setLimit(int limit) { this.limit = limit; }
    public int getLimit() { return limit; }
}
