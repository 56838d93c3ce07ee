/*
 * Runs the whole game screen as a state machine keyed on the static gameState: paint both draws
 * the current state and advances play logic (drop spawning, collisions, bar changes, win and loss
 * checks), while a Timer started once schedules a RepaintTask every 100 ms. Key and pointer
 * handlers move or re-arm the hero, pick levels on the start grid and request transitions.
 * Transitions that pass through STATE_AD store a code in pendingState, and advanceState consumes
 * it once paintFullAd reports no ad, saving the high score, unlocking and loading the next level,
 * or leaving to the main canvas. tickStates counts fixed-length effects such as the explosion and
 * the level-won banner.
 */
package unnamed;

import com.sensiblemobiles.NinjaAttack.LevelLoader;
import com.sensiblemobiles.NinjaAttack.LevelSelect;
import com.sensiblemobiles.NinjaAttack.MainCanvas;
import com.sensiblemobiles.NinjaAttack.NinjaAttack;
import com.sensiblemobiles.NinjaAttack.Storage;
import com.sensiblemobiles.NinjaAttack.TextPanel;
import com.sensiblemobiles.NinjaAttack.Texts;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import smapps.AdManager;

/**
 * The constructor stores itself in the static instance field and gameState is static, so a second
 * construction replaces the shared reference and both would read and write one state.
 */
public final class GameCanvas extends Canvas implements AdListener
{
    private int	       screenWidth;
    private int	       screenHeight;

    public static final int STATE_START	= 0;
    public static final int STATE_PLAY	= 1;
    public static final int STATE_OVER	= 2;
    public static final int STATE_AD		= 3;
    public static final int STATE_LEVEL_WON	= 4;
    public static final int STATE_GAME_COMPLETE	= 5;
    public static final int STATE_INTRO	= 6;
    public static final int STATE_HELP	= 7;
    public static final int STATE_FADE	= 8;

    /**
     * frameTick counts play-state paints since the last drop-mode switch; levelUpTicks counts
     * tickStates calls while the level-won image is shown.
     */
    private int	       frameTick;
    private int	       levelUpTicks;

    private Font	font;
    private TextPanel	       textPanel;
    private boolean 	introShown;
    private Image	backgroundImage;
    private Image	backButtonImage;
    private Image	nextButtonImage;
    private NinjaAttack	midlet;
    public AdManager	display;
    private Timer	timer;

    /**
     * Shared by all code through the class; its default of 0 is STATE_START.
     */
    public static int	gameState;
    /**
     * Code consumed by advanceState after the ad: 1 returns to the main canvas, 3 records the high
     * score and shows game over, 4 advances a level, -1 means none; 3 and 4 equal STATE_OVER and
     * STATE_LEVEL_WON.
     */
    private int	       pendingState;

    public static GameCanvas instance;

    private static int	topBarHeight;
    private static int	bottomBarHeight;
    /**
     * explosionTicks counts tickStates calls while explosionActive is set; at 10 both are cleared
     * and the blast stops being drawn.
     */
    private int	explosionTicks;
    private boolean	explosionActive;

    private Image	gameOverImage;
    private Image	levelUpImage;
    private Image	gameCompleteImage;

    private int	       score;
    /**
     * Toggled between 0 and 1 by KEY_NUM2 together with the hero kind; the touch icons set the
     * hero kind directly without changing this field.
     */
    private int	       weaponMode;

    private SoundPlayer	bombSound;
    private SoundPlayer	bgMusic;

    private HeroSprite hero;
    private BulletSprite bomb;
    private EnemySprite enemy;
    private BlastSprite	explosion;

    private GiftSprite	giftDrop;
    private DevilObject pickup;

    /**
     * Passed to LevelSelect as rows then cols, but to levelLoader.load as cols then rows.
     */
    private int	       gridRows			= 7;
    private int	       gridCols			= 7;
    private LevelSelect	       gameGrid;
    private LevelLoader levelLoader;
    private int[][]    levelMap;
    /**
     * currentLevel is 1-based: levelPaths is indexed with currentLevel - 1, so level 20 reads the
     * last of the 20 entries, matching maxLevels.
     */
    private int	       currentLevel		= 1;
    private int	       unlockedLevel		= 1;
    private int	       maxLevels		= 20;
    private String[]   levelPaths	= { "/res/level/level_1.txt",
	    "/res/level/level_2.txt", "/res/level/level_3.txt",
	    "/res/level/level_4.txt", "/res/level/level_5.txt",
	    "/res/level/level_6.txt", "/res/level/level_7.txt",
	    "/res/level/level_8.txt", "/res/level/level_9.txt",
	    "/res/level/level_10.txt", "/res/level/level_11.txt",
	    "/res/level/level_12.txt", "/res/level/level_13.txt",
	    "/res/level/level_14.txt", "/res/level/level_15.txt",
	    "/res/level/level_16.txt", "/res/level/level_17.txt",
	    "/res/level/level_18.txt", "/res/level/level_19.txt",
	    "/res/level/level_20.txt"
			       };

    private int	       lives		= 3;
    private int	       highScore;
    private String     highScoreText;

    private Image[]    numberImages;
    private GiftBanner	gift;
    /**
     * 0 means gift mode and any other value danger mode; it also decides what a bomb hitting the
     * enemy does: 1 shrinks the enemy bar, any other value costs the player a quarter bar.
     */
    private int	       pickupType;
    /**
     * Kind 4 refills the player bar, 5 replaces the hero with kind 2, any other kind costs a
     * quarter bar; 4 and 5 are drawn a second time, so they come up less often than the other
     * kinds.
     */
    private int	       pickupKind;

    /**
     * Field initializers run before the constructor body calls setFullScreenMode, so this uses the
     * width reported at that moment. Example: width 240 gives 60, and each quarter hit removes 60
     * / 4 = 15.
     */
    private int	       barUnit	= (getWidth() * 25) / 100; // quarter width (~25%)
    private int	       playerBar	= barUnit; // player life bar
    /**
     * Grows by barStep per caught gift while it is still at or below barUnit, so it can overshoot
     * by up to one step. With barUnit 60 and barStep 10, six gifts reach 60. STATE_FADE reuses it
     * as a progress width.
     */
    private int	       giftBarFill	= 0;	 // gift bar fill
    private int	       enemyBarWidth	= barUnit; // enemy life bar width
    /**
     * Starts at barUnit but updateLevelParams replaces it with a per-level value between 10 and 4
     * on each play frame.
     */
    private int	       barStep	= barUnit;

    /**
     * Number of play frames between drop-mode switches; set per level by updateLevelParams.
     */
    private int	       spawnInterval	= 100;

    private Image	leftKeyImage;
    private Image	rightKeyImage;
    private Image	gunIconImage;
    private Image	plateIconImage;

    /**
     * Full-screen mode is set before the dimensions are read, and the AdManager is created before
     * the bar heights are taken from it. If any image load in the try block throws, the rest of it
     * is skipped, leaving the timer, grid, hero and enemy unset.
     */
    public GameCanvas(NinjaAttack midlet)
    {
	setFullScreenMode(true);
	instance = this;
	screenWidth = getWidth();
	screenHeight = getHeight();
	this.midlet = midlet;
	textPanel=new TextPanel();
	display = AdManager.getInstance(this.midlet, screenWidth, screenHeight, this, this,NinjaAttack.isRFWP);
	topBarHeight = display.getTopBarHeight();
	bottomBarHeight = display.getBottomBarHeight();
	// The panel fills the space between the ad bars less 10 pixels; with a height of 320 and bars
	// of 30 each, it is 320 - 60 - 10 = 250 tall.
	textPanel.setSize(ImageScaler.percent(screenWidth, 96),screenHeight - (topBarHeight + bottomBarHeight) - 10);
	textPanel.setPosition(ImageScaler.percent(screenWidth, 2),topBarHeight + 6);
	textPanel.setText(Texts.introText);
	// While set, the start state shows this intro text; the first key or touch clears it and the
	// level grid is shown instead.
	introShown = true;
	levelLoader = new LevelLoader();
	bombSound = new SoundPlayer(this.midlet);
	bombSound.load("/res/game/bomb.wav", 2);
	bgMusic = new SoundPlayer(this.midlet);
	bgMusic.load("/res/game/bg.mid", 1);

	try
	{
	    gameOverImage = Image.createImage("/res/game/gameover.png");
	    gameOverImage = ImageScaler.scale(gameOverImage, (screenWidth * 60) / 100,
		    (screenHeight * 20) / 100);
	    levelUpImage = Image.createImage("/res/game/levelUp.png");
	    levelUpImage = ImageScaler.scale(levelUpImage, (screenWidth * 60) / 100,
		    (screenHeight * 20) / 100);
	    gameCompleteImage = Image.createImage("/res/game/gamecomp.png");
	    gameCompleteImage = ImageScaler.scale(gameCompleteImage, (screenWidth * 60) / 100,
		    (screenHeight * 20) / 100);
	    backButtonImage = Image.createImage("/res/menu/back.png");
	    backButtonImage = ImageScaler.scale(backButtonImage, (screenWidth * 20) / 100,
		    (screenHeight * 12) / 100);
	    backgroundImage = Image.createImage("/res/game/background.png");
	    nextButtonImage = Image.createImage("/res/menu/next.png");
	    nextButtonImage = ImageScaler.scale(nextButtonImage, (screenWidth * 20) / 100,
		    (screenHeight * 12) / 100);
	    backgroundImage = ImageScaler.scale(backgroundImage, screenWidth,
		    screenHeight);
	    font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
		    Font.SIZE_SMALL);
	    // startTimer is guarded by a null check, so the later calls from paint do not add timers.
	    startTimer();
	    gameGrid = new LevelSelect(screenWidth, screenHeight, gridRows, gridCols, maxLevels);
	    numberImages = new Image[4];
	    loadNumberImages();
	    hero = new HeroSprite(screenHeight, screenWidth, 0);
	    gift = new GiftBanner(screenHeight, screenWidth);


	    leftKeyImage=Image.createImage("/res/game/leftKey.png");
	    leftKeyImage=ImageScaler.scale(leftKeyImage, (screenWidth*16)/100,(screenWidth*16)/100);
	    rightKeyImage=Image.createImage("/res/game/rightKey.png");
	    rightKeyImage=ImageScaler.scale(rightKeyImage, (screenWidth*16)/100,(screenWidth*16)/100);
	    gunIconImage=Image.createImage("/res/game/icon-Gun.png");
	    gunIconImage=ImageScaler.scale(gunIconImage,  (screenHeight*14)/100,  (screenHeight*14)/100);
	    plateIconImage=Image.createImage("/res/game/icon-plate.png");
	    plateIconImage=ImageScaler.scale(plateIconImage,  (screenHeight*14)/100, (screenHeight*14)/100);
	    // pickupType is still 0 here, so the enemy starts with its gift-mode image.
	    if (enemy == null)
		enemy = new EnemySprite(screenWidth, screenHeight, pickupType);


	}
	catch (IOException ex)
	{
	    ex.printStackTrace();
	}
    }
    /**
     * Loads 1.png to 4.png into slots 0 to 3; a failed load is logged and leaves that slot null
     * while the loop goes on.
     */
    private void loadNumberImages()
    {
	for (int i = 0; i < 4; i++)
	{
	    try
	    {
		numberImages[i] = Image.createImage("/res/game/" + (i + 1)
			+ ".png");
		numberImages[i] = ImageScaler.scale(numberImages[i],
			(screenWidth * 13) / 100, (screenHeight * 10) / 100);
	    }
	    catch (IOException ex)
	    {
		ex.printStackTrace();
	    }
	}
    }

    /**
     * Stores the loaded map, starts music only if sound is on at this moment, and refreshes
     * barStep and spawnInterval for currentLevel.
     */
    public final void setLevel(int[][] levelMap)
    {
	this.levelMap = levelMap;
	if(MainCanvas.soundOn)
	    bgMusic.play(-1);
	updateLevelParams();
    }

    @Override
    protected final void paint(Graphics g)
    {
	System.out.println("issound  "+MainCanvas.soundOn);
	// advanceState forwards to MainCanvas.listener only when this is 1, so setting it to 2 on
	// every paint keeps ad results handled here while this canvas is drawing.
	NinjaAttack.midlet. fulladSkipAction=2;
	if (gameState == STATE_START)
	{
	    startTimer();
	    // Resets currentLevel to 1 on every start-screen frame; the key and pointer handlers set
	    // it from the grid selection.
	    currentLevel = 1;
	    if (introShown)
	    {
		g.drawImage(MainCanvas.overlayImage, screenWidth / 2,screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0x3C0F01);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(0xffffff);
		textPanel.paint(g);
		// Restores the full-screen clip before the prompt is drawn below the panel.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawString("Press any key / touch", screenWidth / 2,
			screenHeight - display.getBottomBarHeight() - 5,
			Graphics.HCENTER | Graphics.BOTTOM);
	    }
	    else
	    {
		g.setColor(0xffffff);
		gameGrid.paint(g);
	    }
	}
	else if (gameState == STATE_PLAY)
	{
	    // Called every play frame, so a level change in advanceState takes effect in the next
	    // drawn frame.
	    updateLevelParams();
	    display.setMenuVisible(false);
	    startTimer();

	    if (gift != null)
		gift.paint(g);

	    g.setColor(0);

	    g.drawString("Gift:", 1, display.getTopBarHeight()+20, Graphics.TOP
		    | Graphics.LEFT);
	    g.drawString("Enemy Life:", screenWidth, display.getTopBarHeight()+20, Graphics.TOP
		    | Graphics.RIGHT);
	    g.drawString("Player Life:", 1, screenHeight-20,
		    Graphics.BOTTOM | Graphics.LEFT);
	    g.drawString("Level:"+currentLevel, screenWidth / 2, display.getTopBarHeight(),
		     Graphics.TOP | Graphics.HCENTER);

	    if (hero != null)
		hero.paint(g);

	    if (enemy != null)
	    {
		frameTick++;
		// Every spawnInterval frames the enemy picks a new drop mode: 0 drops gifts, anything else
		// drops dangers. Lower intervals on higher levels make it switch more often.
		// >=, since a new level's interval can be below the frames already counted
		if (frameTick >= spawnInterval)
		{ // pick the next drop type and switch the enemy image to match
		    frameTick = 0;
		    // The enemy image is switched in the same step, so it always shows the mode its drops
		    // will use.
		    pickupType = ImageScaler.randomInt(0, 2);
		    enemy.changeImage(pickupType);
		}
		enemy.paint(g);
	    }
	    if(bomb != null)
	    {
		bomb.paint(g);
		// Once the bomb's y goes above the top edge it is dropped, which lets spawnBomb fire the
		// next one.
		if (bomb.posY < 0)
		    bomb = null;
	    }
	    // Drawn only while explosionActive is set; tickStates clears it after 10 ticks.
	    if(explosionActive)
		if (explosion != null)
		    explosion.paint(g);

	    // At most one gift and one danger drop exist at a time; a new one starts at the enemy's
	    // position as soon as the previous one is gone and its mode is active.
	    if (pickupType == 0)
	    { // Score  mode
		if (giftDrop == null)
		    giftDrop = new GiftSprite(screenWidth, screenHeight,enemy.posX, enemy.posY, ImageScaler.randomInt(0, 4));
	    }
	    else
	    { // Danger mode
		if (pickup == null)
		{
		    pickupKind = ImageScaler.randomInt(0, 6);
		    if (pickupKind == 4 ||   pickupKind == 5)
			pickupKind = ImageScaler.randomInt(0, 6);
		    pickup = new DevilObject(screenWidth, screenHeight,
			    enemy.posX, enemy.posY, pickupKind);
		}
	    }

	    // Drops leave once their y passes the bottom edge, freeing the slot for the next spawn.
	    if (pickup != null)
	    {
		pickup.paint(g);
		if (pickup.posY > screenHeight)
		    pickup = null;
	    }

	    if (giftDrop != null)
	    {
		giftDrop.paint(g);
		if (giftDrop.posY > screenHeight)
		    giftDrop = null;
	    }

	    // health bars
	    g.setColor(0x808080);
	    // Each bar is a grey barUnit-wide background with a blue fill: gift top-left, enemy
	    // top-right from screenWidth - barUnit, player bottom-left 20 pixels above the bottom.
	    g.fillRect(0, display.getTopBarHeight() + 5, barUnit, 15);
	    g.setColor(0x0000ff);
	    g.fillRect(0, display.getTopBarHeight() + 5, giftBarFill, 15);

	    g.setColor(0x808080);
	    g.fillRect(screenWidth-barUnit, display.getTopBarHeight() + 5, barUnit, 15);
	    g.setColor(0x0000ff);
	    g.fillRect(screenWidth-barUnit, display.getTopBarHeight() + 5, enemyBarWidth, 15);

	    g.setColor(0x808080);
	    g.fillRect(0, screenHeight - 20, barUnit, 15);
	    g.setColor(0x0000ff);
	    g.fillRect(0, screenHeight - 20, playerBar, 15);

	    // collisions
	    if (giftDrop != null && hero != null && (hero.kind == 0) && giftDrop.sprite
		    .collidesWith(hero.sprite, true))
	    {
		giftDrop = null;
		score += 10;
		if (giftBarFill <= barUnit)
		    giftBarFill += barStep;
	    }

	    // The enemy bar shrinks only while above 0. With barUnit 60: 60, 45, 30, 15, 0 after four
	    // hits; a width not divisible by 4 can leave it below 0.
	    if (bomb != null && enemy != null && (bomb.sprite
		    .collidesWith(enemy.sprite, true)))
	    {
		bomb = null;
		if (pickupType == 1)
		{
		    if (enemyBarWidth > 0)
			enemyBarWidth -= (barUnit / 4);
		}
		else
		    playerBar -= (barUnit / 4);
	    }

	    // A danger touching the hero is consumed whatever its kind, so each one hits at most once.
	    if ((hero != null) && (pickup != null) && (hero.sprite
		    .collidesWith(pickup.sprite, true)))
	    {
		if (pickup.kind == 4)
		    playerBar = barUnit;
		else if (pickup.kind == 5)
				hero = new HeroSprite(screenHeight, screenWidth, 2);
			else
				playerBar -= (barUnit / 4);
		pickup = null;
	    }

	    // Shooting a danger out of the air scores 10, starts a blast at its position and plays the
	    // bomb sound when sound is on.
	    if ((bomb != null) && (pickup != null) && (bomb.sprite
		    .collidesWith(pickup.sprite, true)))
	    {
		explosionActive = true;
		explosion = new BlastSprite(pickup.posX, pickup.posY);
		bomb = null;
		pickup = null;
		score += 10;
		if(MainCanvas.soundOn)
		    bombSound.play(1);
	    }
	    // The loss check runs after this one, so if both hold in one frame pendingState ends as 3
	    // and game over wins.
	    if ((giftBarFill >= barUnit) && (enemyBarWidth <= 0))
	    {
		gameState = STATE_AD;
		pendingState = 4;
	    }
	    // An empty player bar costs one life and refills, so three lives take three full bars.
	    if (playerBar <= 0)
	    {
		lives--;
		playerBar = barUnit;
	    }

	    if (lives <= 0)
	    {
		gameState = STATE_AD;
		pendingState = 3;
	    }

	    // pointerPressed tests the same rectangles. Example: height 320 and a 38-pixel arrow put
	    // the icon centres at 160 + 76 = 236.
	    if(MainCanvas.touchControls)
	    {
		g.drawImage(leftKeyImage, 0, screenHeight/2, Graphics.LEFT|Graphics.VCENTER);
		g.drawImage(rightKeyImage, screenWidth, screenHeight/2, Graphics.RIGHT|Graphics.VCENTER);
		g.drawImage(gunIconImage, 0, (screenHeight/2)+(rightKeyImage.getHeight()<<1), Graphics.LEFT|Graphics.VCENTER);
		g.drawImage(plateIconImage, screenWidth, (screenHeight/2)+(rightKeyImage.getHeight()<<1), Graphics.RIGHT|Graphics.VCENTER);
	    }
	}
	else if (gameState == STATE_HELP)
	{
	    // Shown after the level-won banner; any key or touch switches to play.
	    g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(MainCanvas.overlayImage, screenWidth / 2,screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	    display.setFullAd(false);
	    display.paint(g, 0, 0);
	    g.drawImage(backButtonImage, screenWidth, screenHeight,
		    Graphics.RIGHT | Graphics.BOTTOM);
	    textPanel.setText(Texts.helpTexts[0]);
	    g.setColor(0xF6FF00);
	    textPanel.paint(g);
	}
	else if (gameState == STATE_AD){
	    // Once paintFullAd returns false, the stored pendingState is acted on through advanceState
	    // with AdManager.adResult.
	    display.setFullAd(true);
	    boolean isAd = display.paintFullAd(g);
	    if (!isAd){
		advanceState(AdManager.adResult);}
	}
	else if (gameState == STATE_OVER)
	{
	    g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(MainCanvas.overlayImage, screenWidth / 2,screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
	    g.setColor(0xFFFFFF);
	    // Both strings are anchored at their bottom; the score sits one font height above the high
	    // score, just above the game-over image.
	    g.drawString("Your score is: " + score, screenWidth / 2,
		    (screenHeight / 2) - (gameOverImage.getHeight() / 2)
		    - font.getHeight(),
		    Graphics.HCENTER | Graphics.BOTTOM);
	    g.drawString("High score is: " + highScore, screenWidth / 2,
		    (screenHeight / 2) - (gameOverImage.getHeight() / 2),
		    Graphics.HCENTER | Graphics.BOTTOM);
	}
	else if (gameState == STATE_LEVEL_WON)
	{
	    g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(MainCanvas.overlayImage, screenWidth / 2,screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
	}
	else if (gameState == STATE_GAME_COMPLETE)
	{
	    g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(MainCanvas.overlayImage, screenWidth / 2,screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2,
		    Graphics.HCENTER | Graphics.VCENTER);
	}
	else if (gameState == STATE_INTRO)
	    g.drawImage(MainCanvas.overlayImage, screenWidth / 2,screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	else if (gameState == STATE_FADE)
	{
	    // Reuses giftBarFill as a bar growing 5 pixels per frame; at width 240 it takes 48 frames
	    // from 0 to reach the start state.
	    g.setColor(0);
	    g.fillRect(0, 0,screenWidth,screenHeight);

	    g.setColor(0x808080);
	    g.fillRect(0, screenHeight / 2, screenWidth, 15);

	    g.setColor(0x0000ff);
	    g.fillRect(0, screenHeight / 2, giftBarFill, 15);

	    giftBarFill += 5;
	    if (giftBarFill >= screenWidth)
		gameState = STATE_START;
	}

	// Outside the ad state, the ad bars and back button are drawn over every screen.
	if (gameState != STATE_AD )

	{

	    display.paint(g, 0, 0);
	    display.setFullAd(false);

	    g.drawImage(backButtonImage, screenWidth, screenHeight,
		    Graphics.RIGHT | Graphics.BOTTOM);

	}
	// The next button toggles grid pages, so it is drawn only once the intro has gone.
	if (gameState == STATE_START && !introShown )

	{
	    g.drawImage(nextButtonImage, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
	}

    }
    /**
     * Levels 1 to 10 follow the table, 11 and up share the last values, and 0 or below leaves the
     * current values. Example: level 5 switches drops every 60 frames and fills the gift bar 7
     * pixels per catch.
     */
    private void updateLevelParams()
    {
	// per-level barStep and spawnInterval
	if (currentLevel == 1){
	    barStep = 10; spawnInterval = 100;
	    return;
	}
	if (currentLevel == 2)
	{
	    barStep = 10;  spawnInterval = 100; 
	    return;
	}
	if (currentLevel == 3)
	{
	    barStep = 8;  spawnInterval = 90; 
	    return;
	}
	if (currentLevel == 4)
	{
	    barStep = 8;  spawnInterval = 90; 
	    return;
	}
	if (currentLevel == 5)
	{
	    barStep = 7;  spawnInterval = 60; 
	   return;
	}
	if (currentLevel  == 6)
	{
	    barStep = 7;  spawnInterval = 50; 
	    
	    return;
	}
	
	if (currentLevel  == 7)
	{
	    barStep = 6;  spawnInterval = 50; 
	    return;
	}
	if (currentLevel == 8)
	{
	    barStep = 6;  spawnInterval = 40; 
	    return;
	}
	
	if (currentLevel == 9)
	{
	    barStep = 5;  spawnInterval = 40; 
	    return;
	}
	if (currentLevel == 10)
	{
	    barStep = 5;  spawnInterval = 30;
	    return;
	}
	
	if(currentLevel >= 11)
	{
	    barStep = 4;  spawnInterval = 30;	  
	}
    }
    /**
     * Only one bomb is in flight; it starts at three quarters of the hero's width, so a 40-wide
     * hero at x 100 fires from x 130. Needs hero to be set.
     */
    private void spawnBomb(int kind)
    {
	if (bomb == null)
	    bomb = new BulletSprite(screenWidth, screenHeight, 
		hero.posX+hero.sprite.getWidth()-
		(hero.sprite.getWidth()/4),hero.posY,kind);
    }
    @Override
    protected final void keyPressed(int key)
    {
	// Codes -1 and -2 select the top or bottom ad bar, -5 keeps the current selection for firing,
	// and any other code clears it.
	if(key==-1)
	    display.setSelection(true,false);
	else if(key==-2)
	    display.setSelection(false,true);
	else if(key!=-5)
	    display.setSelection(false,false);


	
	// Runs before the play check, so the key that leaves help is also handled as a play key.
	if (gameState == STATE_HELP)
	    gameState = STATE_PLAY;
	if (gameState == STATE_START)
	{
	    if (introShown)
		introShown = false;
	    else
	    {
		gameGrid.keyPressed(key);
		currentLevel = gameGrid.selectedIndex + 1;
	    }
	}

	if (gameState == STATE_PLAY && hero != null)
	{
	    hero.keyCode = key;
	    if (hero.keyCode == -3)
	    {
		// Steps are 10 pixels, and the hero may move until half of it is past either edge.
		if (hero.posX > -(hero.sprite.getWidth() / 2))
		    hero.posX -= 10;
	    }
	    else if (hero.keyCode == -4)
	    {
		if (hero.posX < hero.screenWidth - (hero.sprite.getWidth() / 2))
		    hero.posX += 10;
	    }
	    if (key == -5)
	    {
		// Kind 1 fires bomb kind 0 and kind 2 fires kind 1; the kind-0 catcher cannot fire.
		if (hero.kind == 1)
		    spawnBomb(0);
		else if (hero.kind == 2)
		    spawnBomb(1);
	    }
	    else if (key == Canvas.KEY_NUM2)
	    {
		// A fresh HeroSprite is created on each toggle rather than changing the kind of the
		// current one.
		if (weaponMode == 0)
		{
		    weaponMode = 1;
		    hero = new HeroSprite(screenHeight, screenWidth, 1);
		}
		else if (weaponMode == 1)
		{
		    weaponMode = 0;
		    hero = new HeroSprite(screenHeight, screenWidth, 0);
		}
	    }
	}
	// -7 acts as back: from play it resets and leaves through an ad with code 1, from game over or
	// complete it resets to the start screen, and from the start screen it returns to the main
	// canvas.
	if (key == -7)
	{
	    display.setSelection(false,false);
	    if (gameState == STATE_PLAY)
	    { /* exit */
		resetGame();
		gameState = STATE_AD;
		pendingState = 1;
	    }
	    else if (gameState == STATE_OVER || gameState == STATE_GAME_COMPLETE)
	    { /* main */
		resetGame();
		gameState = STATE_START;
	    }
	    else if (gameState == STATE_START)
	    { /* exit */
		NinjaAttack.midlet.callMainCanvas();
	    }
	}

	// The ad manager sees every key after the game has handled it.
	display.keyPressed(key);
	repaint();
    }

    @Override
    protected final void keyReleased(int key)
    {
	// Clears the held key so the hero stops reacting to it.
	if (hero != null)
	    hero.keyCode = 0;
    }

    @Override
    protected final void pointerPressed(int x, int y)
    {
	if (gameState == STATE_HELP)
	    gameState = STATE_PLAY;
	if (gameState == STATE_START)
	{
	    if ((y > screenHeight - nextButtonImage.getHeight())
		    && (y < screenHeight) && (x > 0) && (x < nextButtonImage
			.getWidth()))
	    {
		// Switches the grid between pages 0 and 1 and returns, so this touch neither clears the
		// intro nor picks a level.
		if (gameGrid.page == 1)
		    gameGrid.page = 0;
		else if (gameGrid.page == 0)
		    gameGrid.page = 1;
		return;
	    }
	    if ((y > screenHeight - backButtonImage.getHeight())
		    && (y < screenHeight)
		    && (x > screenWidth - backButtonImage.getWidth())
		    && (x < screenWidth))
	    {
		keyPressed(-7);
		return;
	    }
	    if (introShown)
		introShown = false;
	    else
	    {
		gameGrid.pointerPressed(x, y);
		currentLevel = gameGrid.selectedIndex + 1;
	    }
	}

	// Only x is tested here, so a touch anywhere in the back button's column leaves these screens.
	if ((gameState == STATE_OVER || gameState == STATE_GAME_COMPLETE)
		&& (x > screenWidth - backButtonImage.getWidth()) && (x < screenWidth))
	{
	    keyPressed(-7);
	    return;
	}

	 if (gameState == STATE_PLAY) // menu bar Touch
    	    {
    	  	
    	   // Touches on the ad bars select them, except in the back button's column; any other
    	   // touch clears the selection.
    	   if(y>0 &&y<display.getTopBarHeight()) {
        	if(x>0&&x<screenWidth -backButtonImage.getWidth()) display.setSelection(true,false);}
        	else if(y>screenHeight-display.getBottomBarHeight() &&y<screenHeight){
        		if(x>0&&x<screenWidth -backButtonImage.getWidth()) display.setSelection(false,true);}
        	else{display.setSelection(false,false);
        	}

    	   	if ((y > screenHeight - backButtonImage.getHeight())
    		    && (y < screenHeight)
    		    && (x > screenWidth - backButtonImage.getWidth())
    		    && (x < screenWidth))
    	   	{
    	   	    keyPressed(-7);
    	   	    return;
    	   	}
    	   	 // Hit rectangles match the positions drawn in paint: arrows centred at mid-height on
    	   	 // each edge.
    	   	 if((y > (screenHeight/2) -(leftKeyImage.getHeight()/2)) && (y <(screenHeight/2)+(leftKeyImage.getHeight()/2) )){
    	   		    if((x >  0) &&(x < (0+leftKeyImage.getWidth()) ))	     {
    		   keyPressed(-3);
    		   	 }else if(x >(screenWidth -leftKeyImage.getWidth())){
        	   		keyPressed(-4);
    		   	 }
    	   	 }

    	   	 // The gun icon arms the hero (kind 1) and the plate icon makes it the gift catcher
    	   	 // (kind 0), each by a new sprite.
    	   	 if((y > (screenHeight/2)+(rightKeyImage.getHeight()<<1) -(gunIconImage.getHeight()/2)) && (y <(screenHeight/2) +(rightKeyImage.getHeight()<<1)+(gunIconImage.getHeight()/2) )){
    	   		    if((x >  0) &&(x < (0+gunIconImage.getWidth()) ))	     {
    	   		    hero = new HeroSprite(screenHeight, screenWidth, 1);
    		   	 }else if(x >(screenWidth -plateIconImage.getWidth())){
        	   		hero = new HeroSprite(screenHeight, screenWidth, 0);
    		   	 }
    	   	 }

    	   	 /* Bomb */
    	   	if (hero.kind == 1)
    	   	{

    	   	    // Any play touch that is not the back button ends here, so arrow and icon touches
    	   	    // also fire when the hero is armed.
    	   	    spawnBomb(0);
    	   	}
    	   	else if (hero.kind == 2)
    	   	    spawnBomb(1);


	    }

	display.pointerPressed(x, y);
	repaint();

    }

    @Override
    protected final void pointerReleased(int x, int y)
    {
	// Touch release reuses the key-release path, so the hero stops moving.
	keyReleased(0);
    }

    private void startTimer()
    {
	if (timer == null)
	{
	    // Fires at once, then every 100 ms; the null check means only one Timer is ever created
	    // here.
	    timer = new Timer();

	    timer.schedule(new RepaintTask(this), 0, 100L); // every 100 ms
	}
    }

    // timed state ticks
    public final void tickStates() {
	// Only counted during play; a blast that ends play keeps its count until play resumes.
	if (gameState == STATE_PLAY && explosionActive)
	{
	    explosionTicks++;
	    if (explosionTicks == 10)
	    { /* animate explosion for 10 ticks */
		explosionTicks = 0;
		explosionActive = false;
	    }
	}
	if (gameState == STATE_LEVEL_WON)
	{
	    levelUpTicks++;
	    // After 10 ticks the level-won banner gives way to the help screen, and a key or touch
	    // there starts the next level.
	    if (levelUpTicks == 10)
	    { /* show for 10 ticks */
		levelUpTicks = 0;
		gameState = STATE_HELP;
	    }
	}
    }

    private void resetGame()
    {
	try
	{
	    // Any exception while stopping music is printed and ignored so the counters below are
	    // still reset.
	    bgMusic.player.stop();
	}
	catch(Exception ex)
	{
	    System.out.println("stop ex==> "+ex);
	}
    	// Only lives, score and the bars are reset; level, hero and any drop in flight stay as
    	// they are.
    	lives = 3;
	
	score = 0;
	giftBarFill = 0;
	enemyBarWidth = barUnit;
	playerBar = barUnit;
	frameTick = 0;
    }

    private String readHighScore()
    {
	// The value is cached in highScoreText as well as returned.
	highScoreText = Storage.read("highScore");
	return highScoreText;
    }

    public final void advanceState(int status){
	// When fulladSkipAction is 1 the ad result belongs to the main canvas, so it is passed on and
	// nothing here changes; status is used only there.
	if (NinjaAttack.midlet.fulladSkipAction == 1){
	    MainCanvas.listener.advanceState(status);
	    return;
	}
	if (pendingState == 1){
	    gameState = STATE_START;
	    NinjaAttack.midlet.callMainCanvas();
	    pendingState = -1;
	    repaint();
	    return;
	}
	else if (pendingState == 3)
	{

	    String hs = readHighScore();
	    if (hs.length() > 0)
	    {
		// Stored text must parse as an int. Example: stored "120" and score 90 keep 120; score 150
		// writes "150".
		if (Integer.parseInt(hs) < score)
		    Storage.write("highScore", "" + score);
	    }
	    else
		Storage.write("highScore", "" + score);
	    highScore = Integer.parseInt(readHighScore());
	    gameState = STATE_OVER;
	    pendingState = -1;
	    repaint();
	    return;
	}
	else if (pendingState == 4)
	{
	    gameState = STATE_LEVEL_WON;
	    unlockedLevel = LevelSelect.getUnlockedLevel();
	    // Playing the highest unlocked level below the last unlocks the next and saves it.
	    // Otherwise the level just advances, and finishing level 20 gives 21 > maxLevels and shows
	    // the game-complete screen.
	    if (unlockedLevel < maxLevels && currentLevel == unlockedLevel)
	    {
		unlockedLevel++;
		currentLevel++;
		LevelSelect.setUnlockedLevel(currentLevel);
	    }
	    else
	    {
		currentLevel++;
		if (currentLevel > maxLevels)
		{
		    gameState = STATE_GAME_COMPLETE;
		    pendingState = -1;
		    repaint();
		    return;
		}
	    }
	    // Loads the next map and restarts music and level params, then clears the enemy and gift
	    // bars; score, lives and the player bar carry over.
	    levelMap = levelLoader.load(levelPaths[currentLevel - 1], gridCols, gridRows);
	    setLevel(levelMap);
	    enemyBarWidth = barUnit;
	    giftBarFill = 0;
	}
	pendingState = -1;
	repaint();
    }

    /**
     * Lets other classes ask this canvas for a repaint.
     */
    public final void requestRepaint(){ repaint(); }

}
