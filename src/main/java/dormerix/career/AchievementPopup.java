/*
 * Shows queued score entries one at a time as a two-second popup: an icon, a message and a title
 * at the bottom centre of the screen. update runs each frame. Once more than 2000 ms have passed
 * since the current popup started, it takes the next entry, loads its texts in the current
 * language and restarts the timer, or it sets the timer back to idle when the queue is empty.
 * Before that point it works out a 0..4096 opacity and draws only while the opacity is full.
 */
package dormerix.career;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.OptionsScreen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AchievementPopup
{
	/**
	 * Holds ScoreEntry objects, taken from the front.
	 */
	private static Vector queue = new Vector();
	/**
	 * Zero means idle, so the first update with a queued entry sees a huge dt and starts that
	 * entry at once.
	 */
	private static long shownAt = 0;
	private static ScaledImage icon = null;
	private static String title = new String();
	private static String message = new String();
	
	//---------------------------------------------------------------------------
	public static void reset()
	{
		// Leaves the queue as it is, so queued entries still show on later updates.
		shownAt = 0;
	}

	
	//---------------------------------------------------------------------------
	public static void update()
	{
		if( shownAt > 0 || queue.size() > 0 )
		{
			final long dt = GameManager.now()-shownAt;
				
			if( dt > 2000 )
			{
				if( queue.size() > 0 )
				{
					final int id = ((ScoreEntry)queue.elementAt(0)).achievementId;
					queue.removeElementAt(0);
					shownAt = GameManager.now();
					icon = ImageLoader.loadImage("/ico_mission_completed.png");
					// Ids of 100 and above use the survival map texts; lower ids pick a per-id
					// header, for example id 7 reads "TID_ACHIEVEMENT_HEADER_7".
					if (id>=100) 
					{
						message = GameManager.gameTexts.getText(OptionsScreen.language, "TID_POPUP_NEW_SURVIVAL_MAP");
						title = GameManager.gameTexts.getText(OptionsScreen.language, "TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE");
					}
					else
					{
						message = GameManager.gameTexts.getText(OptionsScreen.language, "TID_NEW_ACHI");
						title = GameManager.gameTexts.getText(OptionsScreen.language, "TID_ACHIEVEMENT_HEADER_"+id);
					}
				}
				else
					shownAt = 0;
			}
			else
			{
				long opacity = 0;
						
				// Fade in: dt 150 gives 150*4096/300 = 2048.
				if( dt <= 300 )//0.3s
					opacity = (dt*4096/300);
				else if( dt <= 1500 )//1.5s
					opacity = 4096;
				else if( dt <= 1800 )//1.8s
					opacity = 4096-(dt*4096-1500)/300;
				else if( dt <= 2000 )//2s
					opacity = 0;
				
				if( opacity == 4096 )
				{
					// The icon's bottom sits on the screen bottom, the message starts at the
					// icon's top and the title one font line below it.
					int startY = GameManager.screenHeight;

					ImageDraw.drawImage(icon, GameManager.screenWidth/2, startY,
							Graphics.BOTTOM | Graphics.HCENTER);
					startY -=icon.getHeight();
					
					TextRenderer.drawString(message,
								GameManager.screenWidth/2, startY, Graphics.TOP | Graphics.HCENTER, 0);
					
					startY +=GameManager.fontData.getHeight();
					
					TextRenderer.drawString(title,
								GameManager.screenWidth/2, startY, Graphics.TOP | Graphics.HCENTER, 0);
				}
			}
		}
	}
	
}
