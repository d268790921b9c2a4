package dormerix.screens;

/**
 * Another name of the dialog box screen.
 */
public class ListMenuScreen extends DialogScreen
{
	public ListMenuScreen( int x, int y, int width, int height, boolean scrollable )
	{
		super( x, y, width, height, scrollable );
	}
}
