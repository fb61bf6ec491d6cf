/*
 * One slice of a prize or activity wheel: its fill colour (0 for the wheel's background), the
 * label of the activity wheel, and the two texts of the prize wheel.
 */
package wheel;

public class WheelItem {
    public int color;
    public String text;
    public String topText;
    public String secondaryText;
}
