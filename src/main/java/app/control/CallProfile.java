/*
 * Mutable record of someone to call: name, digits, flag key, icon code, and favorite and marker
 * flags.
 */
package app.control;

public class CallProfile
{
	public String name;
	public String number;
	public String flagKey;
	public int iconCode;
	public boolean favorite = false;
	public boolean markerHidden = true;

	public CallProfile(String name, String number, String flagKey, int iconCode)
	{
		this.name = name;
		this.number = number;
		this.flagKey = flagKey;
		this.iconCode = iconCode;
	}
}
