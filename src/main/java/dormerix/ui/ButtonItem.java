package dormerix.ui;

/**
 * A button as a screen adds it: a text on it and the screen it reports to.
 */
public interface ButtonItem
{
	void setText( String text );

	void setOwner( Screen owner );
}
