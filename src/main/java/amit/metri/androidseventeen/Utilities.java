/*
 * Integer division splits the milliseconds, so partial seconds are dropped, not rounded.
 */
package amit.metri.androidseventeen;

import java.util.Locale;

/**
 * Formats the player's elapsed and total time labels.
 */
public class Utilities {

	/**
	 * Gives "m:ss" (65000 ms is "1:05"), or "h:mm:ss" from one hour on.
	 */
	public String milliSecondsToTimer(long milliseconds)
	{
		long hours = milliseconds / (1000 * 60 * 60);
		long minutes = (milliseconds / (1000 * 60)) % 60;
		long seconds = (milliseconds / 1000) % 60;

		if(hours > 0)
		{
			// 3725999 ms gives 1 hour, 2 minutes and 5 seconds, so "1:02:05"; Locale.US keeps the
			// digits ASCII.
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%d:%02d", minutes, seconds);
	}
}
