/*
 * A plain holder for two counts, with getters, setters and a readable toString.
 */
package dev.misaren.yell.api.model;

public class PublishedActivity {
    /**
     * Starts at -1, and countPerWeek starts at -2. Callers see these values until a setter or the
     * parser replaces them.
     */
    private int countPerDay = -1;
    private int countPerWeek = -2;

    public int getCountPerDay() {
        return countPerDay;
    }

    public void setCountPerDay(int countPerDay) {
        this.countPerDay = countPerDay;
    }

    public int getCountPerWeek() {
        return countPerWeek;
    }

    public void setCountPerWeek(int numOpenActivity) {
        this.countPerWeek = numOpenActivity;
    }

    @Override
    public String toString() {
        // Prints countPerDay under the label Activities and countPerWeek under the label Open
        // Activity.
        return "Activities - " + countPerDay + "; Open Activity - " + countPerWeek;
    }
}
