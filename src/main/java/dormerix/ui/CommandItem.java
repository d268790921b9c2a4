package dormerix.ui;

/**
 * The title of a list or dialog.
 */
public final class CommandItem
{
	public String title;

	public CommandItem( String title )
	{
		this.title = title;
	}
}
