package dormerix.screens;

import dormerix.ui.ButtonItem;
import dormerix.ui.ImageButton;
import dormerix.ui.MissionRow;
import dormerix.ui.Screen;
import dormerix.career.Career;
import dormerix.career.Mission;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.ImageDraw;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ScaledImage;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;

public final class MissionScreen extends HudScreen
{
	private int selected = 0;
	private String[] labels;
	private MissionRow[] rows;
	
	// Mission images.
	private ScaledImage[] missionIcons;
	
	// Skip button images.
	private ScaledImage[] skipIcons;
	
	// Bar images.
	private ScaledImage[] barImages;
	
	public boolean isPreview = false;
	
	// Missions shown on this screen.
	private Mission missions;
	
	public final void onExit() {
		
	}
	
    public MissionScreen()
    {
    	this.showOverlay = true;
        this.selected = 0;

        // When paused, a separate Mission filled from the career stage progress is checked and
        // shown read-only as a preview.
        if (GameManager.isPaused())
        {
            this.missions = new Mission();
            this.missions.copyFrom(Career.stageProgress);
            this.missions.checkConditions(Career.totalStats, Career.currentStats);

            this.isPreview = true;
        }
        else
        {
            // Otherwise this is the career object itself, so completeCondition changes career
            // progress directly.
            this.missions = Career.stageProgress;
            this.isPreview = false;
        }
        
		setLabels(Layout.leftArrow, Layout.rightArrow, Layout.bannerImage, Layout.highlightImage);
        
        this.skipIcons = new ScaledImage[3];
        this.skipIcons[0] = ImageLoader.loadImage("/b_skip.png");
        this.skipIcons[1] = ImageLoader.loadImage("/b_skip_s.png");
        this.skipIcons[2] = ImageLoader.loadImage("/b_skip_g.png");

        this.missionIcons = new ScaledImage[4];
        this.missionIcons[0] = ImageLoader.loadImage("/ico_mission_1.png");
        this.missionIcons[1] = ImageLoader.loadImage("/ico_mission_2.png");
        this.missionIcons[2] = ImageLoader.loadImage("/ico_mission_3.png");
        this.missionIcons[3] = ImageLoader.loadImage("/ico_mission_completed.png");

        this.barImages = new ScaledImage[2];
        this.barImages[0] = ImageLoader.loadImage("/hud_Sbar_empty.png");
        this.barImages[1] = ImageLoader.loadImage("/hud_Sbar_fill.png");

        int margin = GameManager.screenWidth / 50;
        // Buttons sit above the soft-key area, with 1.2 skip icon heights of room.
        int y0 = GameManager.screenHeight - Layout.leftArrow.getHeight() - 12 * skipIcons[0].getHeight() / 10;

        // Add skip button.
        int x = (GameManager.screenWidth / 2 - skipIcons[0].getWidth() / 2) / 2 - skipIcons[0].getWidth() / 2;
        // Button ids 100 to 102 match mission indices 0 to 2. update and onKey rely on this
        // offset.
        ButtonItem button = new ImageButton(x, y0, skipIcons[0], skipIcons[1], skipIcons[2], 100);
        button.setText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_SKIP") + GameManager.fontData.formatText(" 1"));
        button.setOwner(this);
        addButton(button);

        // Add skip button.
        x = GameManager.screenWidth / 2 - skipIcons[0].getWidth() / 2;
        button = new ImageButton(x, y0, skipIcons[0], skipIcons[1], skipIcons[2], 101);
        button.setText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_SKIP") + GameManager.fontData.formatText(" 2"));
        button.setOwner(this);
        addButton(button);

        // Add skip button.
        x = (GameManager.screenWidth + GameManager.screenWidth / 2 + skipIcons[0].getWidth() / 2) / 2 - skipIcons[0].getWidth() / 2;
        button = new ImageButton(x, y0, skipIcons[0], skipIcons[1], skipIcons[2], 102);
        button.setText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_SKIP") + GameManager.fontData.formatText(" 3"));
        button.setOwner(this);
        addButton(button);


        int iconWidth = missionIcons[0].getWidth();
        int x0 = GameManager.screenWidth / 30 + iconWidth + margin;
        int width0 = GameManager.screenWidth - margin - x0;
        int height0 = 3 * missionIcons[0].getHeight() / 2;

        // Create menu items.
        int spacing = 20;
        height0 += spacing;

        this.rows = new MissionRow[3];
        // The y of -10 is temporary; drawMission sets the real y on every paint.
        this.rows[0] = new MissionRow(false, x0, -10, width0, height0);
        this.rows[1] = new MissionRow(false, x0, -10, width0, height0);
        this.rows[2] = new MissionRow(false, x0, -10, width0, height0);
        
        this.labels = new String[3];
        // Labels are rebuilt on every paint too, so they follow the current condition types and
        // targets.
        labels[0] = GameManager.gameTexts.getText(OptionsScreen.language, Mission.missionTitles[missions.conditionTypes[0]], missions.targets[0]);
        labels[1] = GameManager.gameTexts.getText(OptionsScreen.language, Mission.missionTitles[missions.conditionTypes[1]], missions.targets[1]);
        labels[2] = GameManager.gameTexts.getText(OptionsScreen.language, Mission.missionTitles[missions.conditionTypes[2]], missions.targets[2]);

        // If all missions are already done on entry, this moves to the next stage and shows the
        // rank screen immediately.
        if (!GameManager.isPaused()) openCompletion();
    }

    public final void update(int deltaTime)
    {
        this.elapsedTime += deltaTime;

        // In preview the skip buttons are hidden every frame, and their enabled and selected state
        // is never updated.
        if (isPreview)
        {
            getButton(100).setVisible(false);
            getButton(101).setVisible(false);
            getButton(102).setVisible(false);
            return;
        }

        // Update buttons.
        for (int i = 0; i < 3; i++)
        {
            // A skip is possible only for an unfinished mission, and only when missions.canSkip()
            // allows it.
            if (!missions.isCompleted(i) && missions.canSkip())
            {
                getButton(i + 100).setEnabled(true);
            }
            else
            {
                getButton(i + 100).setEnabled(false);
            }
        }

        getButton(100).setSelected(selected == 0);
        getButton(101).setSelected(selected == 1);
        getButton(102).setSelected(selected == 2);
    }

    private boolean allMissionsDone()
    {
        for (int i = 0; i < 3; i++)
        {
            if (!missions.isCompleted(i)) return false;
        }

        return true;
    }


    private int rowHeight()
    {
        // Row pitch is 19/8 of an icon height: a 32 px icon gives 76.
        return 19 * missionIcons[0].getHeight() / 8;
    }

    private void drawMission(int index, int y)
    {
        // 9/6 of the icon height plus 5 spacing: a 32 px icon gives 48 + 5 = 53.
        int height0 = 9 * missionIcons[0].getHeight() / 6;
        int spacing = 5;		

        height0 += spacing;

        // Set row color.
        ImageDraw.setColor(0x005DC9E1);

        // Draw item.
        int x = GameManager.screenWidth / 30 + missionIcons[0].getWidth() / 2;
        int y0 = y + height0 / 2;

        if (missions.isCompleted(index))
        {
            ImageDraw.drawImage(missionIcons[3], x, y0, 3);
        }
        else
        {
            ImageDraw.drawImage(missionIcons[index], x, y0, 3);
        }

        // Draw mission row.
        this.rows[index].setY(y - spacing);
        this.rows[index].setTitle(this.labels[index]);
        this.rows[index].paint();

        // Get info text.
        int y1 = y + height0 + skipIcons[0].getHeight() / 2;
        y1 += spacing;

        if (missions.isCompleted(index))
            TextRenderer.drawText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_DONE"), GameManager.screenWidth / 2, y1, 3, 0);
        else
            TextRenderer.drawText(GameManager.fontData.formatText(missions.progress[index] + " / " + missions.targets[index]), GameManager.screenWidth / 2, y1, 3, 0);
    }

    public final void paintContent()
    {
        labels[0] = GameManager.gameTexts.getText(OptionsScreen.language, Mission.missionTitles[missions.conditionTypes[0]], missions.targets[0]);
        labels[1] = GameManager.gameTexts.getText(OptionsScreen.language, Mission.missionTitles[missions.conditionTypes[1]], missions.targets[1]);
        labels[2] = GameManager.gameTexts.getText(OptionsScreen.language, Mission.missionTitles[missions.conditionTypes[2]], missions.targets[2]);

        int softHeight = Layout.leftArrow.getHeight();
        int y = GameManager.screenHeight - softHeight - 12 * skipIcons[0].getHeight() / 10;
        // The skip-cost line sits half a text line above the top of the skip buttons.
        y -= GameManager.fontData.getLineHeight() / 2;

        if (!isPreview)
        {
            TextRenderer.drawText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_SKIPMISSION") + GameManager.fontData.formatText(" " + missions.skipCost), GameManager.screenWidth / 2, y, 3, 0);
        }

        // Get rank info.
        int titleY0 = y;

        y = Layout.panel.getHeight() / 2;            
        TextRenderer.drawText(GameManager.gameTexts.getText(OptionsScreen.language, "TID_RANK") + GameManager.fontData.formatText(" " + (Career.stage + 1)), GameManager.screenWidth / 100, y, 6, 0);

        // Centers the three-row block between the panel and the skip-cost line, so it starts 1.5
        // row heights above the midpoint.
        int y0 = ((titleY0 - GameManager.fontData.getLineHeight() + Layout.panel.getHeight()) / 2) - 3 * rowHeight() / 2;

        // Draw items.
        drawMission(0, y0);
        drawMission(1, y0 + rowHeight() + 10);
        drawMission(2, y0 + 2 * rowHeight() + 15);
    }

    public final boolean onFire()
    {
        if (!isPreview)
        {
            // Fire completes the selected mission, then moves the selection to an unfinished one
            // if any remain.
            this.missions.completeCondition(selected);

            // Go to next item ?
            if (!allMissionsDone() && missions.isCompleted(selected))
            {
                selectNext();
            }

            openCompletion();
        }
        // Always reports the event as not consumed.
        return false;
    }

    public final boolean onSoftLeft()
    {
        // A preview returns to MainMenuScreen, a live screen to MainMenuScreen2.
        if (isPreview)
            Screen.setScreen(new MainMenuScreen());
        	else Screen.setScreen(new MainMenuScreen2());
        return true;
    }

    public final boolean canGoBack()
    {
        // Back is always refused here.
        return false;
    }

    public final boolean canClose()
    {
        // Close is always refused here.
        return false;
    }

    public final boolean onKey(int key, boolean pressed)
    {
        // Ids 100 to 102 only change the selection once the base class has handled the key.
        if (super.onKey(key, pressed))
        {
            if (key == 100)
            {
                this.selected = 0;
                openCompletion();
            }
            else if (key == 101)
            {
                this.selected = 1;
                openCompletion();
            }
            else if (key == 102)
            {
                this.selected = 2;
                openCompletion();
            }
            return true;
        }

        return false;
    }

    public final boolean selectNext()
    {
        this.selected++;
        // Wraps from 2 to 0. The recursion below stops within three steps because it only runs
        // while some mission is unfinished.
        if (this.selected > 2) this.selected = 0;

        // Find next not completed.
        if (!allMissionsDone() && missions.isCompleted(selected))
        {
            selectNext();
        }

        openCompletion();
        return true;
    }

    public final boolean selectPrevious()
    {
        this.selected--;
        // Wraps from 0 to 2. It stops for the same reason as selectNext.
        if (this.selected < 0) this.selected = 2;

        // Find previous not completed.
        if (!allMissionsDone() && missions.isCompleted(selected))
        {
            selectPrevious();
        }

        openCompletion();
        return true;
    }

    private void openCompletion()
    {
        if (missions.allCompleted())
        {
            // The stage advances before the rank screen opens, and the rank screen keeps this
            // screen as its previous one.
            Career.nextStage();

            RankScreen rankScreen = new RankScreen();
            rankScreen.setPreviousScreen(this);
            Screen.setScreen(rankScreen);
        }
    }

    public final boolean onAction()
    {
        return onFire();
    }
}
