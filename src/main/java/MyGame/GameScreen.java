/*
 * Runs one level of play for a MIDP game. The constructor builds the car, a pool of bullets, the
 * goodie, six pickups, one ghost, one spider, one boss and a sprite that climbs from the bottom
 * edge. loadImages cuts their sprites from images scaled to the screen, and resetLevel puts
 * everything at its starting place. On each tick, update moves and animates the pieces, while
 * paintLevel draws the scene and also runs the collision tests that collect pickups, kill enemies
 * and count hits on the car. The key and pointer handlers share the static idle/active state and
 * the phase field with update. The calls must come in this order: constructor, loadImages,
 * resetLevel, then update and paint repeatedly; releaseImages clears what loadImages set.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Assets;

public final class GameScreen {
	/**
	 * Engine this screen belongs to. loadImages reads shared images back through each helper's
	 * game.screen, so that reference is expected to lead to this instance.
	 */
	private GameEngine game;
	/**
	 * Counts update ticks once the run has ended, while the screen is active and unpaused. At
	 * 2000/frameRate ticks, which is 100 at a frame rate of 20, update moves the engine to its
	 * help state.
	 */
	private int idleTimer;
    private Image pauseImage;
    private Image helpImage;

    /**
     * Static, so every GameScreen shares one value. It holds idleState (0) or activeState (1).
     * resetLevel sets it to idle, which draws the help overlay and stops update. The first key
     * release or pointer event then only switches it to active, with no other effect.
     */
    private static int state;
    private static int idleState = 0;
    private static int activeState = 1;

    /**
     * Pause position set by advancePhase. A value of 2 means play, with sound 1 on. A value of 1
     * or 3 pauses play, draws a blue box behind the top or bottom banner, and makes fire show an
     * advertisement instead of shooting. resetLevel sets it to 2.
     */
    private int phase = 0;
    /**
     * Highest phase. The key handlers pass it to advancePhase both as a wrap point and as a wrap
     * target, so phase cycles through 1, 2 and 3.
     */
    private int stepCount = 3;
    /**
     * While true, update does nothing, so movement and animation freeze. paint still draws, and
     * the key and pointer handlers still run, which is how phase can be moved back to 2.
     */
    private boolean paused;

    /**
     * The go image is three frames side by side in one row. loadImages scales it to three frame
     * widths, so dividing by goScaleX gives exactly one frame.
     */
    private int goScaleX = 3;
    private int goScaleY = 1;
    private int goX;
    private int goY;
    private Image goImage;
    private Sprite goSprite;
    private int[] goFrames = new int[]{0, 1, 2};
    /**
     * frameTicks counts ticks toward frameDelay. Each time they match, the go sprite shows its
     * next frame and frameCount goes up. When frameCount reaches 3, the sprite is hidden and
     * goDone is set.
     */
    private int frameTicks;
    private int frameDelay;
    private int frameCount;
    /**
     * Stays false until the go countdown ends. Until then, update moves nothing else: no
     * scrolling, steering or enemies.
     */
    private boolean goDone;

    private Image shootImage;
	
	/**
	 * Public so that each Bullet can cut its sprite from it through game.screen. Scales of 1 make
	 * the whole image one frame.
	 */
	public Image bulletImage;
    public int bulletScaleX = 1;
    public int bulletScaleY = 1;
    
    /**
     * Eight frames in one row. The sprites of the zombies array are cut from this sheet, and
     * paintLevel counts a touch on one of them as five coins.
     */
    public Image coinImage;
    public int coinScaleX = 8;
    public int coinScaleY = 1;
    
    /**
     * Each body sheet is three frames across and four down. zombie0Image is used for the ghosts,
     * zombie1Image for the spiders and zombie2Image for the bosses.
     */
    public Image zombie0Image;
    public int zombieScaleX = 3;
    public int zombieScaleY = 4;
    public Image zombie1Image;
    public Image zombie2Image;
    private Image gameOverImage;
    /**
     * Screen centre, where paint draws the game-over image with anchor 3 (horizontal and vertical
     * centre).
     */
    private int gameOverX;
    private int gameOverY;
    private Image finishLineImage;
    private Sprite finishLineSprite;
    /**
     * resetLevel sets this to 0. Only finishLineY moves the line.
     */
    private int finishLineTicks;
    /**
     * Top of the finish line. It starts 30 screen heights above the top and falls by
     * background.speed per tick after the countdown. On a 320-high screen, that is -9600 falling
     * 12 per tick, so it reaches the top edge after 800 ticks.
     */
    private int finishLineY;
    
    private Background background; 
    public CarSprites player;

    /**
     * Size of the bullet pool. A shot takes the first inactive bullet, so at most nine fly at
     * once, and a tenth shot does nothing.
     */
    public int bulletCount = 9;
    public Bullet[] bullets = new Bullet [bulletCount];
    private Goodie goodie;

    /**
     * Six pickups. resetLevel spaces them evenly over three screen heights above the top.
     */
    public int zombieCount = 6;
    private Zombie[] zombies = new Zombie[zombieCount];
    public ScoreKeeper scorePanel;

    /**
     * One body of each kind. paintLevel nests their loops, ghost outside and boss inside. With
     * these counts, each body is drawn once per paint. With larger counts, the inner bodies would
     * be drawn and tested once per outer pairing.
     */
    private int ghostCount = 1;
    private CharacterSprites[] ghosts = new CharacterSprites[ghostCount];
    private int spiderCount = 1;
    private Spider[] spiders = new Spider[spiderCount];
    private int bossCount = 1;
    private Boss[] bosses = new Boss[bossCount];
    private BackZombies backZombies;
    
	/**
	 * Creates every helper with the engine but loads no image. Their sprites stay unset until
	 * loadImages runs, and resetLevel, update and paint all read those sprites.
	 */
	public GameScreen(GameEngine game) {
		this.game = game;
		background = new Background(game);
		player = new CarSprites(game);
		for (int index = 0; index < bulletCount; index++)
			bullets[index] = new Bullet(game);
		goodie = new Goodie(game);
		for (int index = 0; index < zombieCount; index++)
			zombies[index] = new Zombie(game);
		scorePanel = new ScoreKeeper(game);
		for (int index = 0; index < ghostCount; index++)
			ghosts[index] = new CharacterSprites(game);
		for (int index = 0; index < spiderCount; index++)
			spiders[index] = new Spider(game);
		for (int index = 0; index < bossCount; index++)
			bosses[index] = new Boss(game);
		backZombies = new BackZombies(game);
	}
	/**
	 * Wraps phase to "to" when it equals "from", and otherwise adds delta. Phase 2 then resumes
	 * play and sound 1, and any other value pauses both. For example, with key -1 calling (1, 3,
	 * -1), phase goes 2 to 1, then 1 wraps to 3, then 3 to 2. With key -2 calling (3, 1, 1), it
	 * goes 2 to 3, then 3 wraps to 1, then 1 to 2.
	 */
	private void advancePhase(int from, int to, int delta) {
        if (phase == from) {
            phase = to;
        } else {
            phase += delta;
        }

        if (phase == 2) {
            paused = false;
            game.app.sound.playSound(1);
        } else {
            paused = true;
            game.app.sound.stopSound(1);
        }
    }
	/**
	 * Each image loads in its own try block. A failed load prints its exception and leaves that
	 * field unassigned. In landscape (height below width), a size is a fraction of the height; in
	 * portrait, it is a fraction of the width. For example, a go frame is 0.1875 × 240 = 45 pixels
	 * on a 320 by 240 screen, and 0.25 × 240 = 60 on a 240 by 320 screen. Several sheets depend on
	 * LevelProgress.currentLevel, so this must run again after the level changes.
	 */
	public final void loadImages() {
        try {
            // Help overlay: the full width, and half the width tall. It is drawn only while state
            // is idle.
            helpImage = Display.scaleImage(Image.createImage("/page3/play/help.png"), Display.width, Display.width / 2);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                // Square pause button: an eighth of the height in landscape, or a sixth of the
                // width in portrait. Here, as in many loads below, the landscape fraction is three
                // quarters of the portrait one.
                pauseImage = Display.scaleImage(Image.createImage("/page3/play/pause.png"), (int) (0.125 * Display.height), (int) (0.125 * Display.height));
            } else {
                pauseImage = Display.scaleImage(Image.createImage("/page3/play/pause.png"), (int) (0.16666666666666663 * Display.width), (int) (0.16666666666666663 * Display.width));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                goImage = Display.scaleImage(Image.createImage("/page3/play/go.png"), (int) (0.1875 * Display.height) * goScaleX, (int) (0.1875 * Display.height) * goScaleY);
            } else {
                goImage = Display.scaleImage(Image.createImage("/page3/play/go.png"), (int) (0.25 * Display.width) * goScaleX, (int) (0.25 * Display.width) * goScaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each frame is the scaled image divided back by its scale. The cast to int happens before
        // the multiply, so the sheet is an exact multiple of the frame size, as the MIDP Sprite
        // constructor requires.
        goSprite = new Sprite(goImage, goImage.getWidth() / goScaleX, goImage.getHeight() / goScaleY);
        goSprite.setFrameSequence(goFrames);

        try {
            if (Display.height < Display.width) {
                bulletImage = Display.scaleImage(Image.createImage("/page3/play/bullet.png"), (int) (0.09375 * Display.height) * bulletScaleX, (int) (0.09375 * Display.height) * bulletScaleY);
            } else {
                bulletImage = Display.scaleImage(Image.createImage("/page3/play/bullet.png"), (int) (0.125 * Display.width) * bulletScaleX, (int) (0.125 * Display.width) * bulletScaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                shootImage = Display.scaleImage(Image.createImage("/page3/play/shoot.png"), (int) (0.15625 * Display.height), (int) (0.15625 * Display.height));
            } else {
                shootImage = Display.scaleImage(Image.createImage("/page3/play/shoot.png"), (int) (0.20833333333333337 * Display.width), (int) (0.20833333333333337 * Display.width));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                coinImage = Display.scaleImage(Image.createImage("/page3/play/levelcoin/coin.png"), (int) (0.09375 * Display.height) * coinScaleX, (int) (0.09375 * Display.height) * coinScaleY);
            } else {
                coinImage = Display.scaleImage(Image.createImage("/page3/play/levelcoin/coin.png"), (int) (0.125 * Display.width) * coinScaleX, (int) (0.125 * Display.width) * coinScaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
      //============== zombieTypes ===================================== 
        try {
            if (Display.height < Display.width) {
                zombie0Image = Display.scaleImage(Image.createImage("/page3/play/levelzombie/zombie_0.png"), (int) (0.1875 * Display.height) * zombieScaleX, (int) (0.1875 * Display.height) * zombieScaleY);
            } else {
                zombie0Image = Display.scaleImage(Image.createImage("/page3/play/levelzombie/zombie_0.png"), (int) (0.25 * Display.width) * zombieScaleX, (int) (0.25 * Display.width) * zombieScaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                zombie1Image = Display.scaleImage(Image.createImage("/page3/play/levelzombie/zombie_1.png"), (int) (0.1875 * Display.height) * zombieScaleX, (int) (0.1875 * Display.height) * zombieScaleY);
            } else {
                zombie1Image = Display.scaleImage(Image.createImage("/page3/play/levelzombie/zombie_1.png"), (int) (0.25 * Display.width) * zombieScaleX, (int) (0.25 * Display.width) * zombieScaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                zombie2Image = Display.scaleImage(Image.createImage("/page3/play/levelzombie/zombie_2.png"), (int) (0.1875 * Display.height) * zombieScaleX, (int) (0.1875 * Display.height) * zombieScaleY);
            } else {
                zombie2Image = Display.scaleImage(Image.createImage("/page3/play/levelzombie/zombie_2.png"), (int) (0.25 * Display.width) * zombieScaleX, (int) (0.25 * Display.width) * zombieScaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                gameOverImage = Display.scaleImage(Image.createImage("/page3/play/gameover.png"), (int) (0.46875 * Display.height), (int) (0.46875 * Display.height));
            } else {
                gameOverImage = Display.scaleImage(Image.createImage("/page3/play/gameover.png"), (int) (0.625 * Display.width), (int) (0.625 * Display.width));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The finish line is the full width and an eighth of the width tall, as a single
            // frame.
            finishLineImage = Display.scaleImage(Image.createImage("/page3/play/finishline.png"), Display.width, Display.width / 8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finishLineSprite = new Sprite(finishLineImage, finishLineImage.getWidth(), finishLineImage.getHeight());
        
        try {
            // The background is scaled to exactly one screen. The three stacked copies in
            // paintLevel and the wrap test in update both rely on its height equalling
            // Display.height.
            background.image = Display.scaleImage(Image.createImage("/page3/play/levelbg/bg.png"), Display.width, Display.height);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sheet chosen by the current level. Its frames are car-sized: in landscape, a quarter of
        // the height wide and a quarter more than that tall, so 60 by 75 on a 320 by 240 screen.
        // The sheet has player.rows columns and player.step rows.
        Image finishImage = null;
        try {
            if (Display.height < Display.width) {
                finishImage = Display.scaleImage(Image.createImage("/page3/play/leveldie/playerfinish_" + LevelProgress.currentLevel + ".png"), (int) (0.25 * Display.height) * player.rows, (int) (0.25 * Display.height + ((0.25 * Display.height) / 4.0)) * player.step);
            } else {
                finishImage = Display.scaleImage(Image.createImage("/page3/play/leveldie/playerfinish_" + LevelProgress.currentLevel + ".png"), (int) (0.333333333333333333 * Display.width) * player.rows, (int) (0.333333333333333333 * Display.width + (0.333333333333333333 * Display.width / 4.0)) * player.step);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This sheet becomes the car's shadowSprite. It is drawn over the car once player.visible
        // is set by a third hit, and update ends the run when it reaches frame 3.
        player.shadowSprite = new Sprite(finishImage, finishImage.getWidth() / player.rows, finishImage.getHeight() / player.step);
        player.shadowSprite.setFrameSequence(player.finishFrames);
        try {
            if (Display.height < Display.width) {
                // Car sheet for the current level. Frames are the same size as above, with
                // player.frameTotal columns and player.lastFrame rows.
                player.image = Display.scaleImage(Image.createImage("/page3/play/levelplayer/player_" + LevelProgress.currentLevel + ".png"), (int) (0.25 * Display.height) * player.frameTotal, (int) (0.25 * Display.height + ((0.25 * Display.height) / 4.0)) * player.lastFrame);
            } else {
                player.image = Display.scaleImage(Image.createImage("/page3/play/levelplayer/player_" + LevelProgress.currentLevel + ".png"), (int) (0.333333333333333333 * Display.width) * player.frameTotal, (int) (0.333333333333333333 * Display.width + (0.333333333333333333 * Display.width / 4.0)) * player.lastFrame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.sprite = new Sprite(player.image, player.image.getWidth() / player.frameTotal, player.image.getHeight() / player.lastFrame);
        player.sprite.setFrameSequence(player.walkFrames);

        // Every bullet shares bulletImage and reads it through its own game.screen. bulletImage
        // must already be set above, before this loop runs.
        for (int index = 0; index < bulletCount; index++) {
            Bullet bullet = bullets[index];
            bullet.sprite = new Sprite(bullet.game.screen.bulletImage, bullet.game.screen.bulletImage.getWidth() / bullet.game.screen.bulletScaleX, bullet.game.screen.bulletImage.getHeight() / bullet.game.screen.bulletScaleY);
        }

        Image goodieImage = null;
        try {
            if (Display.height < Display.width) {
                // Goodie frames are square, with goodie.columns across and goodie.rows down.
                goodieImage = Display.scaleImage(Image.createImage("/page3/play/levelgoodie/goodie.png"), (int) (0.15625 * Display.height) * goodie.columns, (int) (0.15625 * Display.height) * goodie.rows);
            } else {
                goodieImage = Display.scaleImage(Image.createImage("/page3/play/levelgoodie/goodie.png"), (int) (0.20833333333333337 * Display.width) * goodie.columns, (int) (0.20833333333333337 * Display.width) * goodie.rows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        goodie.sprite = new Sprite(goodieImage, goodieImage.getWidth() / goodie.columns, goodieImage.getHeight() / goodie.rows);
        goodie.sprite.setFrameSequence(goodie.frameIndices);
        // Two indicators of the same size. paintLevel shows hitImage while a goodie is collected
        // and ready to use, and hitFakeImage otherwise.
        try {
            if (Display.height < Display.width) {
                goodie.hitImage = Display.scaleImage(Image.createImage("/page3/play/goodiehit.png"), (int) (0.125 * Display.height), (int) (0.125 * Display.height));
            } else {
                goodie.hitImage = Display.scaleImage(Image.createImage("/page3/play/goodiehit.png"), (int) (0.16666666666666663 * Display.width), (int) (0.16666666666666663 * Display.width));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (Display.height < Display.width) {
                goodie.hitFakeImage = Display.scaleImage(Image.createImage("/page3/play/goodiehitfake.png"), (int) (0.125 * Display.height), (int) (0.125 * Display.height));
            } else {
                goodie.hitFakeImage = Display.scaleImage(Image.createImage("/page3/play/goodiehitfake.png"), (int) (0.16666666666666663 * Display.width), (int) (0.16666666666666663 * Display.width));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The effect sheet depends on the level. Levels 0 and 3 get a full-width strip a twelfth
        // of the width tall per frame. Level 1 gets a large square. Level 2 gets a car-sized
        // frame, which paintLevel lays over the car. No other level sets effectSprite here.
        if (LevelProgress.currentLevel == 0 || LevelProgress.currentLevel == 3) {
            Image effectImage = null;
            try {
                effectImage = Display.scaleImage(Image.createImage("/page3/play/leveleffect/lightng.png"), Display.width * goodie.effectColumns, (Display.width / 12) * goodie.effectRows);
            } catch (IOException e) {
                e.printStackTrace();
            }
            goodie.effectSprite = new Sprite(effectImage, effectImage.getWidth() / goodie.effectColumns, effectImage.getHeight() / goodie.effectRows);
            goodie.effectSprite.setFrameSequence(goodie.effectFrameIndices);
        } else if (LevelProgress.currentLevel == 1) {
            Image effectImage = null;
            try {
                if (Display.height < Display.width) {
                    effectImage = Display.scaleImage(Image.createImage("/page3/play/leveleffect/bomb.png"), (int) (0.666666666666666666 * Display.height) * goodie.effectColumns, (int) (0.666666666666666666 * Display.height) * goodie.effectRows);
                } else {
                    effectImage = Display.scaleImage(Image.createImage("/page3/play/leveleffect/bomb.png"), (int) (0.7 * Display.width) * goodie.effectColumns, (int) (0.7 * Display.width) * goodie.effectRows);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            goodie.effectSprite = new Sprite(effectImage, effectImage.getWidth() / goodie.effectColumns, effectImage.getHeight() / goodie.effectRows);
            goodie.effectSprite.setFrameSequence(goodie.effectFrameIndices);
        } else if (LevelProgress.currentLevel == 2) {
            Image effectImage = null;
            try {
                if (Display.height < Display.width) {
                    effectImage = Display.scaleImage(Image.createImage("/page3/play/leveleffect/protect.png"), (int) (0.25 * Display.height) * goodie.effectColumns, (int) (0.25 * Display.height + ((0.25 * Display.height) / 4.0)) * goodie.effectRows);
                } else {
                    effectImage = Display.scaleImage(Image.createImage("/page3/play/leveleffect/protect.png"), (int) (0.333333333333333333 * Display.width) * goodie.effectColumns, (int) (0.333333333333333333 * Display.width + ((0.333333333333333333 * Display.width) / 4.0)) * goodie.effectRows);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            goodie.effectSprite = new Sprite(effectImage, effectImage.getWidth() / goodie.effectColumns, effectImage.getHeight() / goodie.effectRows);
            goodie.effectSprite.setFrameSequence(goodie.effectFrameIndices);
        }
        // The pickups use the coin sheet, eight frames across, through game.screen.
        for (int index = 0; index < zombieCount; index++) {
            Zombie zombie = zombies[index];
            zombie.sprite = new Sprite(zombie.game.screen.coinImage, zombie.game.screen.coinImage.getWidth() / zombie.game.screen.coinScaleX, zombie.game.screen.coinImage.getHeight() / zombie.game.screen.coinScaleY);
        }
        try {
            // The button behind the coin counter is as wide as eight digits in Display.textFont
            // and one and a half font heights tall. backgroundImage below, behind the score, gets
            // the same size.
            scorePanel.icon = Display.scaleImage(Image.createImage("/reusable/button.png"), Display.textFont.stringWidth("10000000"), (int) (Display.textFont.getHeight() * 1.5));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Image coinIconImage = null;
        try {
            if (Display.height < Display.width) {
                // The coin icon beside the counter is smaller than a pickup: in landscape, 0.07375
                // × 240 truncates to 17 pixels per frame on a 320 by 240 screen.
                coinIconImage = Display.scaleImage(Image.createImage("/page3/play/levelcoin/coin.png"), (int) (0.07375 * Display.height) * scorePanel.columns, (int) (0.07375 * Display.height) * scorePanel.rows);
            } else {
                coinIconImage = Display.scaleImage(Image.createImage("/page3/play/levelcoin/coin.png"), (int) (0.095 * Display.width) * scorePanel.columns, (int) (0.095 * Display.width) * scorePanel.rows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        scorePanel.sprite = new Sprite(coinIconImage, coinIconImage.getWidth() / scorePanel.columns, coinIconImage.getHeight() / scorePanel.rows);
        scorePanel.sprite.setFrameSequence(scorePanel.frames);
        try {
            scorePanel.backgroundImage = Display.scaleImage(Image.createImage("/reusable/button.png"), Display.textFont.stringWidth("10000000"), (int) (Display.textFont.getHeight() * 1.5));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Image zombieIconImage = null;
        try {
            if (Display.height < Display.width) {
                // The icon beside the score uses the same frame size as the coin icon, with
                // scoreColumns by scoreRows frames.
                zombieIconImage = Display.scaleImage(Image.createImage("/page3/play/zombiescore.png"), (int) (0.07375 * Display.height) * scorePanel.scoreColumns, (int) (0.07375 * Display.height) * scorePanel.scoreRows);
            } else {
                zombieIconImage = Display.scaleImage(Image.createImage("/page3/play/zombiescore.png"), (int) (0.095 * Display.width) * scorePanel.scoreColumns, (int) (0.095 * Display.width) * scorePanel.scoreRows);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        scorePanel.shadowSprite = new Sprite(zombieIconImage, zombieIconImage.getWidth() / scorePanel.scoreColumns, zombieIconImage.getHeight() / scorePanel.scoreRows);
        scorePanel.shadowSprite.setFrameSequence(scorePanel.jumpFrames);
        
        // Each ghost takes its body from zombie0Image. It also gets a blood overlay sheet of
        // ghost.columns by ghost.rows frames, the same size as the body, which paintLevel shows
        // after a kill.
        for (int index = 0; index < ghostCount; index++) {
            CharacterSprites ghost = ghosts[index];
            ghost.sprite = new Sprite(ghost.game.screen.zombie0Image, ghost.game.screen.zombie0Image.getWidth() / ghost.game.screen.zombieScaleX, ghost.game.screen.zombie0Image.getHeight() / ghost.game.screen.zombieScaleY);
            Image bloodImage = null;
            try {
                if (Display.height < Display.width) {
                    bloodImage = Display.scaleImage(Image.createImage("/page3/play/blood.png"), (int) (0.1875 * Display.height) * ghost.columns, (int) (0.1875 * Display.height) * ghost.rows);
                } else {
                    bloodImage = Display.scaleImage(Image.createImage("/page3/play/blood.png"), (int) (0.25 * Display.width) * ghost.columns, (int) (0.25 * Display.width) * ghost.rows);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ghost.image = new Sprite(bloodImage, bloodImage.getWidth() / ghost.columns, bloodImage.getHeight() / ghost.rows);
            ghost.image.setFrameSequence(ghost.frameIndices);
        }
        for (int index = 0; index < spiderCount; index++) {
            Spider spider = spiders[index];
            // Spiders are built like ghosts, but their body comes from zombie1Image.
            spider.sprite = new Sprite(spider.game.screen.zombie1Image, spider.game.screen.zombie1Image.getWidth() / spider.game.screen.zombieScaleX, spider.game.screen.zombie1Image.getHeight() / spider.game.screen.zombieScaleY);
            Image bloodImage = null;
            try {
                if (Display.height < Display.width) {
                    bloodImage = Display.scaleImage(Image.createImage("/page3/play/blood.png"), (int) (0.1875 * Display.height) * spider.columns, (int) (0.1875 * Display.height) * spider.rows);
                } else {
                    bloodImage = Display.scaleImage(Image.createImage("/page3/play/blood.png"), (int) (0.25 * Display.width) * spider.columns, (int) (0.25 * Display.width) * spider.rows);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            spider.image = new Sprite(bloodImage, bloodImage.getWidth() / spider.columns, bloodImage.getHeight() / spider.rows);
            spider.image.setFrameSequence(spider.frameIndices);
        }
        for (int index = 0; index < bossCount; index++) {
            Boss boss = bosses[index];
            // Bosses are built like ghosts, but their body comes from zombie2Image.
            boss.sprite = new Sprite(boss.game.screen.zombie2Image, boss.game.screen.zombie2Image.getWidth() / boss.game.screen.zombieScaleX, boss.game.screen.zombie2Image.getHeight() / boss.game.screen.zombieScaleY);
            Image bloodImage = null;
            try {
                if (Display.height < Display.width) {
                    bloodImage = Display.scaleImage(Image.createImage("/page3/play/blood.png"), (int) (0.1875 * Display.height) * boss.columns, (int) (0.1875 * Display.height) * boss.rows);
                } else {
                    bloodImage = Display.scaleImage(Image.createImage("/page3/play/blood.png"), (int) (0.25 * Display.width) * boss.columns, (int) (0.25 * Display.width) * boss.rows);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            boss.image = new Sprite(bloodImage, bloodImage.getWidth() / boss.columns, bloodImage.getHeight() / boss.rows);
            boss.image.setFrameSequence(boss.frameIndices);
        }
        try {
            if (Display.height < Display.width) {
                // The climbing sprite uses other fractions: a quarter of the height in landscape,
                // so 60 per frame on a 320 by 240 screen, or 0.7 of the width in portrait.
                backZombies.image = Display.scaleImage(Image.createImage("/page3/play/backzombies.png"), (int) (0.25 * Display.height) * backZombies.scaleX, (int) (0.25 * Display.height) * backZombies.scaleY);
            } else {
                backZombies.image = Display.scaleImage(Image.createImage("/page3/play/backzombies.png"), (int) (0.7 * Display.width) * backZombies.scaleX, (int) (0.7 * Display.width) * backZombies.scaleY);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        backZombies.sprite = new Sprite(backZombies.image, backZombies.image.getWidth() / backZombies.scaleX, backZombies.image.getHeight() / backZombies.scaleY);
        backZombies.sprite.setFrameSequence(backZombies.frameIndices);
    }

	/**
	 * Clears the images and sprites that paint and update read, so their memory can be reclaimed.
	 * After this call, loadImages must run before resetLevel, update or paint, because each of
	 * them reads these sprites without a check.
	 */
	public final void releaseImages() {
        pauseImage = null;
        goImage = null;
        goSprite = null;
        bulletImage = null;
        shootImage = null;
        coinImage = null;
        zombie1Image = null;
        zombie0Image = null;
        zombie2Image = null;
        gameOverImage = null;
        finishLineImage = null;
        finishLineSprite = null;
        background.image = null;
        player.image = null;
        player.sprite = null;
        player.shadowSprite = null;
        for (int index = 0; index < bulletCount; index++) {
            Bullet bullet = bullets[index];
            bullet.sprite = null;
        }
        goodie.sprite = null;
        goodie.hitImage = null;
        goodie.effectSprite = null;
        for (int index = 0; index < zombieCount; index++) {
            Zombie zombie = zombies[index];
            zombie.sprite = null;
        }
        scorePanel.icon = null;
        scorePanel.backgroundImage = null;
        for (int index = 0; index < ghostCount; index++) {
            CharacterSprites ghost = ghosts[index];
            ghost.sprite = null;
            ghost.image = null;
        }
        for (int index = 0; index < spiderCount; index++) {
            Spider spider = spiders[index];
            spider.sprite = null;
            spider.image = null;
        }
        for (int index = 0; index < bossCount; index++) {
            Boss boss = bosses[index];
            boss.sprite = null;
            boss.image = null;
        }
        backZombies.image = null;
        backZombies.sprite = null;
    }

	/**
	 * This must run after loadImages, because it reads the sizes of goSprite, player.sprite,
	 * the zombie sprites and the score images. It returns every piece of play to its starting
	 * place and restarts sound 1.
	 */
	public final void resetLevel() {
        // Idle makes update wait and shows the help overlay. The first key release or pointer
        // event switches state to active.
        state = idleState;
        idleTimer = 0;
        phase = 2;
        paused = false;
        //go
        goX = Display.width / 2 - goSprite.getWidth() / 2;
        goY = Display.height / 2 - goSprite.getHeight() / 2;
        frameTicks = 0;
        // A count of ticks, not milliseconds. At a frame rate of 20, frameDelay is 50, so each go
        // frame shows for 50 ticks and the whole countdown lasts 150.
        frameDelay = 1000/Display.frameRate;
        frameCount = 0;
        goDone = false;
        goSprite.setVisible(true);
        goSprite.setFrameSequence(goFrames);
        gameOverX = Display.width / 2;
        gameOverY = Display.height / 2;
        finishLineTicks = 0;
        finishLineY = -30 * Display.height;
        background.ticks = 0;
        background.positionY = 0;
        // Scroll speed is a 25th of the height per tick, which is 12 pixels on a 320-high screen.
        // The finish line falls at the same speed.
        background.speed = Display.height/25;
        player.frame = 0;
        // Ticks per walk frame: 15 at a frame rate of 20.
        player.delay = 300/Display.frameRate;
        // This line centres the car horizontally, and the next line puts it on the bottom edge.
        player.positionX = Display.width / 2 - player.sprite.getWidth() / 2;
        player.positionY = Display.height - player.sprite.getHeight();
        // paintLevel tests the goodie, the coins and the finish line against the car's sprite
        // before it moves the sprite, so a new sprite, still at 0,0, would collect what lies there.
        player.sprite.setPosition(player.positionX, player.positionY);
        // Distance the car rises per tick while its centre is below three quarters of the screen:
        // a tenth of its height, so 7 for a 75-high car.
        player.count = player.sprite.getHeight() / 10;
        // A spider touching the car sets active, which starts the health drain in update.
        player.active = false;
        // One point is lost every drainInterval ticks. At a frame rate of 20 that is every 150
        // ticks, so a car held from full health lasts 900 ticks.
        player.health = 6;
        player.maxHealth = 6;
        player.drainTicks = 0;
        player.drainInterval = 3000/Display.frameRate;
        // column counts hits from ghosts and bosses. At 1 the car switches to hurtFrames, at 2 to
        // hitFrames, and at 3 the shadow sprite shows and the climbing sprite heads for the car.
        player.column = 0;
        player.sprite.setFrameSequence(player.walkFrames);
        player.visible = false;
        goodie.reset();
        
        for (int index = 0; index < zombieCount; index++) {
            Zombie zombie = zombies[index];
            zombie.frame = 0;
            zombie.delay = 200/Display.frameRate;
            // Pickup i starts at -(3H·i)/6. On a 320-high screen that gives 0, -160, -320, -480,
            // -640 and -800.
            zombie.positionY = -(3 * Display.height * index) / zombieCount;
            // The random x keeps the whole pickup within the screen width.
            zombie.positionX = Display.randomInt(0, Display.width - zombie.sprite.getWidth());
            zombie.speed = Display.height / 40;
        }

        scorePanel.speedStep = 0;
        // Puts the coin icon's top at the same y as the coin text, which paintLevel centres
        // vertically on the button.
        scorePanel.positionY = Display.margin + scorePanel.icon.getHeight() / 2 - Display.font.getHeight() / 2;
        scorePanel.frameIndex = 0;
        scorePanel.frameCount = 200/Display.frameRate;
        String coinScoreValue = Storage.get("highScoreCoin").trim();
        if (coinScoreValue == null || coinScoreValue == "")
            ScoreKeeper.highScoreCoin = 0;
        else
            ScoreKeeper.highScoreCoin = Integer.parseInt(coinScoreValue);
        // The run's coins and score start from 0. The best coin count read above is kept, so a
        // poorer run never overwrites it.
        ScoreKeeper.coins = 0;
        ScoreKeeper.score = 0;
        ScoreKeeper.highScore = 0;
        // The stored high score, like the best coin count, carries over from one run to the next.
        // It must parse as an int.
        String score = Storage.get("highScore").trim();
        if (score == null || score == "")
            ScoreKeeper.highScore = 0;
        else
            ScoreKeeper.highScore = Integer.parseInt(score);
        // The score button is drawn at the right edge with anchor 24 (top and right), so its left
        // edge is the width minus its own width. The score icon sits at that edge, and the score
        // text starts just after the icon.
        scorePanel.positionX = Display.width - scorePanel.backgroundImage.getWidth();
        scorePanel.laneIndex = Display.margin + scorePanel.backgroundImage.getHeight() / 2 - Display.font.getHeight() / 2;
        
        //Characters===============================
        for (int index = 0; index < ghostCount; index++) {
            CharacterSprites ghost = ghosts[index];
            // For these bodies, frame holds x and delay holds y, as setPosition in paintLevel
            // shows. speed is the index, positionX is the number of ticks per animation frame, and
            // positionY is the number of ticks between random direction changes.
            ghost.speed = index;
            ghost.sprite.setVisible(true);
            ghost.frame = Display.randomInt(0, Display.width - ghost.sprite.getWidth());
            // Bodies enter one after another from above: the ghost at -H/4, the spider at -H/2
            // minus the margin, and the boss at -3H/4 minus twice the margin. For index 0, the
            // speed term is zero.
            ghost.delay = -Display.height/4 - ghost.speed * (ghost.sprite.getHeight() / 2 + Display.margin / 2);
            ghost.count = 0;
            ghost.positionX = 300/Display.frameRate;
            ghost.offset = Display.height / 50;
            ghost.hit = false;
            // spawnCount is static, so all ghosts share one direction. The value 3 means moving
            // down.
            CharacterSprites.spawnCount = 3;
            ghost.lastFrame = 0;
            // At a frame rate of 20, the direction changes every 50 ticks and the ghost animates
            // every 15.
            ghost.positionY = 1000/Display.frameRate;
            ghost.sprite.setFrameSequence(ghost.gridFrames[0]);
        }
        for (int index = 0; index < spiderCount; index++) {
            Spider spider = spiders[index];
            spider.sprite.setVisible(true);
            spider.speed = index;
            spider.frame = Display.randomInt(0, Display.width - spider.sprite.getWidth());
            spider.count = 0;
            spider.positionX = 200/Display.frameRate;
            spider.delay = -Display.height/2 - Display.margin - spider.speed * (spider.sprite.getHeight() / 2 + Display.margin / 2);
            spider.offset = Display.height / 50;
            Spider.spawnCount = 3;
            spider.lastFrame = 0;
            spider.positionY = 1000/Display.frameRate;
            spider.sprite.setFrameSequence(spider.gridFrames[0]);
        }
        for (int index = 0; index < bossCount; index++) {
            Boss boss = bosses[index];
            boss.sprite.setVisible(true);
            boss.speed = index;
            boss.frame = Display.randomInt(0, Display.width - boss.sprite.getWidth());
            boss.count = 0;
            boss.positionX = 200/Display.frameRate;
            boss.delay = -3*Display.height/4 - 2*Display.margin - boss.speed * (boss.sprite.getHeight() / 2 + Display.margin / 2);
            boss.offset = Display.height / 50;
            boss.hit = false;
            Boss.spawnCount = 3;
            boss.lastFrame = 0;
            boss.positionY = 1000/Display.frameRate;
            boss.sprite.setFrameSequence(boss.gridFrames[0]);
        }

        // Starts centred with its top on the bottom edge, so it stays off screen until the car's
        // hits make it climb.
        backZombies.positionX = Display.width / 2 - backZombies.sprite.getWidth() / 2;
        backZombies.positionY = Display.height;
        backZombies.frameTicks = 0;
        backZombies.frameDelay = 300/Display.frameRate;
        // Sound 1 plays during play. advancePhase and the end of a run stop it.
        game.app.sound.playSound(1);
    }
	/**
	 * After the run ends, the level is still drawn, and its collision tests still run, under the
	 * centred game-over image.
	 */
	public final void paint(Graphics g) {
        if (GameEngine.running) {
            paintLevel(g);
        } else {
            paintLevel(g);
            g.drawImage(gameOverImage, gameOverX, gameOverY, 3);
        }
    }
	/**
	 * Draws back to front, so later images cover earlier ones. Because collisions are tested here
	 * rather than in update, pickups, kills and hits are counted once per paint call.
	 */
	private void paintLevel(Graphics g) {
        	// Three copies stacked upward from positionY cover the screen as positionY moves down
        	// from 0 and wraps. Anchor 20 is top-left.
        	g.drawImage(background.image, 0, background.positionY, 20);
            g.drawImage(background.image, 0, background.positionY - background.image.getHeight(), 20);
            g.drawImage(background.image, 0, background.positionY - 2 * background.image.getHeight(), 20);

            // The banner, or Display.fallbackImage when there is none, is drawn at the bottom
            // (anchor 33) and top (anchor 17) centres. A blue box marks the top one in phase 1 and
            // the bottom one in phase 3.
            if (Assets.banner != null) {
                if (phase == 1) {
                    g.setColor(0, 0, 255);
                    g.fillRect(Display.width / 2 - Assets.banner.getWidth() / 2 - 5, 0, Assets.banner.getWidth() + 20, Assets.banner.getHeight() + 5);
                } else if (phase == 3) {
                    g.setColor(0, 0, 255);
                    g.fillRect(Display.width / 2 - Assets.banner.getWidth() / 2 - 5, Display.height - Assets.banner.getHeight() - 5, Assets.banner.getWidth() + 20, Assets.banner.getHeight() + 20);
                }
                g.drawImage(Assets.banner, Display.width / 2, Display.height, 33);
                g.drawImage(Assets.banner, Display.width / 2, 0, 17);
            } else {
                if (phase == 1) {
                    g.setColor(0, 0, 255);
                    g.fillRect(Display.width / 2 - Display.fallbackImage.getWidth() / 2 - 5, 0, Display.fallbackImage.getWidth() + 20, Display.fallbackImage.getHeight() + 5);
                } else if (phase == 3) {
                    g.setColor(0, 0, 255);
                    g.fillRect(Display.width / 2 - Display.fallbackImage.getWidth() / 2 - 5, Display.height - Display.fallbackImage.getHeight() - 5, Display.fallbackImage.getWidth() + 20, Display.fallbackImage.getHeight() + 20);
                }
                g.drawImage(Display.fallbackImage, Display.width / 2, Display.height, 33);
                g.drawImage(Display.fallbackImage, Display.width / 2, 0, 17);
            }
            // Anchor 40 is bottom-right, so the shoot image sits on the right edge just above the
            // middle. This is inside the upper-right quarter that onPointerPressed treats as fire.
            g.drawImage(shootImage, Display.width, Display.height / 2, 40);
            goSprite.setPosition(goX, goY);
            goSprite.paint(g);
            finishLineSprite.setPosition(0, finishLineY);
            finishLineSprite.paint(g);
            // Pause image in the bottom-left corner, where onPointerReleased checks for a tap that
            // leaves to the menu.
            g.drawImage(pauseImage, 0, Display.height - pauseImage.getHeight(), 20);
            
           //Buttons
            ScoreKeeper panel = scorePanel;
            // Coin counter at the top-left: the button, the text "X" plus the count placed one
            // icon width in, and the coin icon over its left end.
            g.drawImage(panel.icon, 0, Display.margin, 20);
            g.setColor(0, 0, 0);
            g.setFont(Display.font);
            g.drawString("X" + ScoreKeeper.coins, panel.sprite.getWidth(), Display.margin + panel.icon.getHeight() / 2 - Display.font.getHeight() / 2, 20);
            panel.sprite.setPosition(0, panel.positionY);
            panel.sprite.paint(g);
            // Score counter at the top-right, built in the same way as the coin counter.
            g.drawImage(panel.backgroundImage, Display.width, Display.margin, 24);
            g.setColor(0, 0, 0);
            g.setFont(Display.font);
            g.drawString("X" + ScoreKeeper.score, Display.width - panel.backgroundImage.getWidth() + panel.shadowSprite.getWidth(), Display.margin + panel.backgroundImage.getHeight() / 2 - Display.font.getHeight() / 2, 20);
            panel.shadowSprite.setPosition(panel.positionX, panel.laneIndex);
            panel.shadowSprite.paint(g);
            
            BackZombies character = backZombies;
            character.sprite.setPosition(character.positionX, character.positionY);
            character.sprite.paint(g);
            
            // Touching the goodie hides it and marks it collected. The -6 key or a tap in the
            // bottom-right corner then needs that flag to start the level's effect.
            if (player.sprite.collidesWith(goodie.sprite, true)) {
                goodie.sprite.setVisible(false);
                goodie.collected = true;
                game.app.sound.playSound(2);
            }

            // The state check limits this to play, so the next level is unlocked only once; after
            // the first match, currentState is stateLevelUp.
            if (player.sprite.collidesWith(finishLineSprite, true) && GameEngine.currentState == GameEngine.statePlay) {
                player.active = false;
                LevelProgress.unlockNext(LevelProgress.currentLevel, LevelProgress.currentMode);
                game.app.sound.stopSound(1);
                GameEngine.currentState = GameEngine.stateLevelUp;
            }

            // MIDP collidesWith returns false when either sprite is hidden, so hiding a pickup
            // after the touch keeps it from being counted on later paints.
            for (int index = 0; index < zombieCount; ++index) {
                Zombie zombie = zombies[index];
                zombie.sprite.setPosition(zombie.positionX, zombie.positionY);
                zombie.sprite.paint(g);
                if (player.sprite.collidesWith(zombies[index].sprite, true)) {
                    // Each pickup adds 5 coins, and the best count so far is saved at once
                    // under "highScoreCoin".
                    ScoreKeeper.coins += 5;
                    if (ScoreKeeper.coins > ScoreKeeper.highScoreCoin) {
                        ScoreKeeper.highScoreCoin = ScoreKeeper.coins;
                        Storage.put("highScoreCoin", "" + ScoreKeeper.highScoreCoin);
                    }
                    // Every time the coins reach a multiple of 500, the shared frame rate drops by
                    // 5, down to no less than 5. Delays worked out later from the frame rate, such
                    // as on respawn, become shorter.
                    if (ScoreKeeper.coins % 500 == 0 && Display.frameRate >= 10) {
                        Display.frameRate -= 5;
                    }
                    zombies[index].sprite.setVisible(false);
                }
            }
            
            
            // The car is drawn after the pickups so it covers them. The shadow sprite is drawn
            // over the car only after the third hit.
            CarSprites carSprites = player;
            carSprites.sprite.setPosition(carSprites.positionX, carSprites.positionY);
            carSprites.sprite.paint(g);
            if (carSprites.visible) {
                carSprites.shadowSprite.setPosition(carSprites.positionX, carSprites.positionY);
                carSprites.shadowSprite.paint(g);
            }
            // Health bar below the coin button, half the width long. Its outline uses the black
            // set for the score text. The red fill is proportional: on a 240-wide screen with 4 of
            // 6 points, it is 120 × 4 / 6 = 80 pixels.
            g.drawRect(0, Display.margin + carSprites.game.screen.scorePanel.icon.getHeight(), Display.width / 2, Display.width / 16);
            g.setColor(255, 0, 0);
            g.fillRect(0, Display.margin + carSprites.game.screen.scorePanel.icon.getHeight(), Display.width / 2 * carSprites.health / carSprites.maxHealth, Display.width / 16);

            Goodie goodieItem = goodie;
            goodieItem.sprite.setPosition(goodieItem.positionX, goodieItem.positionY);
            goodieItem.sprite.paint(g);
            // Shows hitImage while an effect is ready to use, and hitFakeImage otherwise.
            if (goodieItem.collected) {
                g.drawImage(goodieItem.hitImage, goodieItem.hitX, goodieItem.hitY, 20);
            } else {
                g.drawImage(goodieItem.hitFakeImage, goodieItem.hitX, goodieItem.hitY, 20);
            }
            // All three effects share effectSprite. The lightning strip is placed across the full
            // width at lightningY, the bomb at bombX and bombY, and the protection over the car.
            if (goodieItem.lightningActive) {
                goodieItem.effectSprite.setPosition(0, goodieItem.lightningY);
                goodieItem.effectSprite.paint(g);
            }
            if (goodieItem.bombActive) {
                goodieItem.effectSprite.setPosition(goodieItem.bombX, goodieItem.bombY);
                goodieItem.effectSprite.paint(g);
            }
            if (goodieItem.protectActive) {
                goodieItem.effectSprite.setPosition(goodieItem.game.screen.player.positionX, goodieItem.game.screen.player.positionY);
                goodieItem.effectSprite.paint(g);
            }

            // Body tests are nested: each ghost pass draws the spiders, each spider pass draws the
            // bosses, and the bullet and effect tests run inside the boss loop for one ghost,
            // spider and boss at a time.
            for (int index = 0; index < ghostCount; ++index) {
                CharacterSprites ghost = ghosts[index];
                ghost.sprite.setPosition(ghost.frame, ghost.delay);
                ghost.sprite.paint(g);
                if (ghost.active) {
                    ghost.image.setPosition(ghost.frame, ghost.delay);
                    ghost.image.paint(g);
                }
                // active shows the blood overlay after a kill. It turns off once the overlay's
                // animation reaches frame 3.
                if (ghost.image.getFrame() == 3) ghost.active = false;
                for (int sindex = 0; sindex < spiderCount; sindex++) {
                    Spider spider = spiders[sindex];
                    spider.sprite.setPosition(spider.frame, spider.delay);
                    spider.sprite.paint(g);
                    if (spider.active) {
                        spider.image.setPosition(spider.frame, spider.delay);
                        spider.image.paint(g);
                    }
                    if (spider.image.getFrame() == 3) spider.active = false;

                    for (int bindex = 0; bindex < bossCount; bindex++) {
                        Boss boss = bosses[bindex];
                        boss.sprite.setPosition(boss.frame, boss.delay);
                        boss.sprite.paint(g);
                        if (boss.active) {
                            boss.image.setPosition(boss.frame, boss.delay);
                            boss.image.paint(g);
                        }
                        if (boss.image.getFrame() == 3) boss.active = false;
                        // Overlapping bodies push apart by a twentieth of their width, so 3 pixels
                        // for a 60-wide sprite. The ghost or spider moves left and the other body
                        // moves right, but only while the first is right of 0 and the second fits
                        // within the width. Only the first overlapping pair in this order moves.
                        if (ghosts[index].sprite.collidesWith(spiders[sindex].sprite, true)) {
                            if (ghosts[index].frame > 0 && spiders[sindex].frame < Display.width - spiders[sindex].sprite.getWidth()) {
                                ghosts[index].frame -= ghosts[index].sprite.getWidth() / 20;
                                spiders[sindex].frame += spiders[sindex].sprite.getWidth() / 20;
                            }
                        } else if (spiders[sindex].sprite.collidesWith(bosses[bindex].sprite, true)) {
                            if (spiders[sindex].frame > 0 && bosses[bindex].frame < Display.width - bosses[bindex].sprite.getWidth()) {
                                spiders[sindex].frame -= spiders[sindex].sprite.getWidth() / 20;
                                bosses[bindex].frame += bosses[bindex].sprite.getWidth() / 20;
                            }
                        } else if (ghosts[index].sprite.collidesWith(bosses[bindex].sprite, true)) {
                            if (ghosts[index].frame > 0 && bosses[bindex].frame < Display.width - bosses[bindex].sprite.getWidth()) {
                                ghosts[index].frame -= ghosts[index].sprite.getWidth() / 20;
                                bosses[bindex].frame += bosses[bindex].sprite.getWidth() / 20;
                            }
                        }
                        // Active bullets are drawn here. A bullet that touches a body hides it,
                        // starts its blood overlay, goes inactive and adds 5 points. Each bullet
                        // can kill only one body per pass, in the order ghost, spider, boss.
                        for (int findex = 0; findex < bulletCount; findex++) {
                            Bullet bullet = bullets[findex];
                            if (bullet.active) {
                                bullet.sprite.setPosition(bullet.positionX, bullet.positionY);
                                bullet.sprite.paint(g);
                            }
                            if (bullets[findex].sprite.collidesWith(ghosts[index].sprite, true) && bullets[findex].active) {
                                ghosts[index].sprite.setVisible(false);
                                game.app.sound.playSound(3);
                                ghosts[index].active = true;
                                bullets[findex].active = false;
                                scorePanel.addScore(5);
                            } else if (bullets[findex].sprite.collidesWith(spiders[sindex].sprite, true) && bullets[findex].active) {
                                spiders[sindex].sprite.setVisible(false);
                                game.app.sound.playSound(3);
                                spiders[sindex].active = true;
                                bullets[findex].active = false;
                                scorePanel.addScore(5);
                            } else if (bullets[findex].sprite.collidesWith(bosses[bindex].sprite, true) && bullets[findex].active) {
                                bosses[bindex].sprite.setVisible(false);
                                game.app.sound.playSound(3);
                                bosses[bindex].active = true;
                                bullets[findex].active = false;
                                scorePanel.addScore(5);
                            }
                        }
                        // An effect kills only while one of its flags is set, since effectSprite
                        // keeps its last position. Ghosts and bosses are also guarded by their hit
                        // flag. Spiders have no such guard, but once hidden they no longer
                        // collide. Only one body is killed per pass.
                        if (goodie.effectSprite.collidesWith(ghosts[index].sprite, true) && (goodie.lightningActive || goodie.bombActive || goodie.protectActive) && !ghosts[index].hit) {
                            game.app.sound.playSound(4);
                            ghosts[index].hit = true;
                            ghosts[index].sprite.setVisible(false);
                            ghosts[index].active = true;
                           scorePanel.addScore(5);
                        } else if (goodie.effectSprite.collidesWith(bosses[bindex].sprite, true) && (goodie.lightningActive || goodie.bombActive || goodie.protectActive) && !bosses[bindex].hit) {
                            game.app.sound.playSound(4);
                            bosses[bindex].hit = true;
                            bosses[bindex].sprite.setVisible(false);
                            bosses[bindex].active = true;
                            scorePanel.addScore(5);
                        } else if (goodie.effectSprite.collidesWith(spiders[sindex].sprite, true) && (goodie.lightningActive || goodie.bombActive || goodie.protectActive)) {
                            game.app.sound.playSound(4);
                            spiders[sindex].sprite.setVisible(false);
                            spiders[sindex].active = true;
                            scorePanel.addScore(5);
                        }
                        // Each boss still unmarked adds one hit to column on contact and is then
                        // marked. So one boss counts once until its respawn clears hit. The three
                        // branches differ only in the column they expect, so a single contact
                        // moves column up by one: 0 to 1, 1 to 2, or 2 to 3.
                        if (player.sprite.collidesWith(bosses[bindex].sprite, true) && !bosses[bindex].hit && player.column == 0) {
                            bosses[bindex].hit = true;
                            player.column++;
                            player.sprite.setFrameSequence(player.hurtFrames);
                        } else 
                        	if (player.sprite.collidesWith(bosses[bindex].sprite, true) && !bosses[bindex].hit && player.column == 1) {
                            bosses[bindex].hit = true;
                            player.column++;
                            player.sprite.setFrameSequence(player.hitFrames);
                        } else if (player.sprite.collidesWith(bosses[bindex].sprite, true) && !bosses[bindex].hit && player.column == 2) {
                            bosses[bindex].hit = true;
                            player.visible = true;
                            player.column++;
                        }
                    }
                    // A spider that touches the car snaps to the car's position on each pass and
                    // sets active, which starts the health drain in update.
                    if (player.sprite.collidesWith(spiders[sindex].sprite, true)) {
                        spiders[sindex].delay = player.positionY;
                        spiders[sindex].frame = player.positionX;
                        player.active = true;
                    }
                }
                // Ghost hits on the car follow the same steps as boss hits, using the ghost's own
                // hit flag.
                if (player.sprite.collidesWith(ghosts[index].sprite, true) && !ghosts[index].hit && player.column == 0) {
                    ghosts[index].hit = true;
                    player.column++;
                    player.sprite.setFrameSequence(player.hurtFrames);
                } else 
                	if (player.sprite.collidesWith(ghosts[index].sprite, true) && !ghosts[index].hit && player.column == 1) {
                    ghosts[index].hit = true;
                    player.column++;
                    player.sprite.setFrameSequence(player.hitFrames);
                } else 
                	if (player.sprite.collidesWith(ghosts[index].sprite, true) && !ghosts[index].hit && player.column == 2) {
                    ghosts[index].hit = true;
                    player.visible = true;
                    player.column++;
                }
            }
            
           // Help overlay, with its bottom-right corner at the screen corner. It shows only until
           // state becomes active.
           if (state == idleState) {
        	   g.drawImage(helpImage, Display.width, Display.height, 40);
           }
        
    }
	/**
	 * Keys do nothing after the run ends or while idle. Steering and the goodie effect still
	 * respond during a pause, because only update checks paused.
	 */
	public final void onKeyPressed(int key) {
        if (!GameEngine.running || state != activeState) return;
        switch (key) {
            // Steps phase down: 2 to 1, 1 wraps to 3, and 3 back to 2, where play resumes.
            case -1:
                advancePhase(1, stepCount, -1);
                return;
            // Steps phase up: 2 to 3, 3 wraps to 1, and 1 back to 2.
            case -2:
                advancePhase(stepCount, 1, 1);
                return;
            case -3:
                // steerDirection 2 steers left, 1 steers right and 0 holds still.
                // Releasing the key sets it back to 0.
                CarSprites.steerDirection = 2;
                return;
            case -4:
                CarSprites.steerDirection = 1;
                return;
            case -5:
                fire();
                return;
            // Starts the current level's effect only if a goodie is collected and that effect is
            // not already running. Starting it uses up the goodie, and bomb and protection restart
            // their timers at 0.
            case -6:
            {
                Goodie item = goodie;
                if (LevelProgress.currentLevel == 0 || LevelProgress.currentLevel == 3) {
                    if (!item.lightningActive && item.collected) {
                        item.lightningActive = true;
                        item.collected = false;
                    }
                } else if (LevelProgress.currentLevel == 1) {
                    if (!item.bombActive && item.collected) {
                        item.bombActive = true;
                        item.collected = false;
                        item.bombTimer = 0;
                    }
                } else if (LevelProgress.currentLevel == 2) {
                    if (!item.protectActive && item.collected) {
                        item.protectActive = true;
                        item.collected = false;
                        item.protectTimer = 0;
                    }
                }
                return;
            }
            case -7:
                returnToMenu();
                return;
            default:
                return;
        }
    }
	/**
	 * While idle, the first release only switches state to active, so the key that ends the wait
	 * has no other effect. After that, releasing a steering key stops steering.
	 */
	public final void onKeyReleased(int key) {
        if (!GameEngine.running) {
            return;
        }
        if (state != activeState) {
            state = activeState;
            return;
        }
        switch (key) {
            case -1:
            case -2:
            case -6:
            case -7:
                return;
            case -3:
            case -4:
                CarSprites.steerDirection = 0;
                return;
            default:
                return;
        }
    }
	/**
	 * In phase 1 or 3, fire shows an advertisement instead of shooting. Otherwise, it launches the
	 * first inactive bullet from the car, one bullet width right of the car's x. When all nine
	 * bullets are active, nothing happens.
	 */
	private void fire() {
        if (phase == 1 || phase == 3) {
            game.app.Advertisement();
            return;
        }
        CarSprites carSprites = player;
        for (int index = 0; index < carSprites.game.screen.bulletCount; index++) {
            if (!carSprites.game.screen.bullets[index].active) {
                carSprites.game.screen.bullets[index].launch(carSprites.positionX + carSprites.game.screen.bullets[index].sprite.getWidth(), carSprites.positionY);
                return;
            }
        }
    }
	/**
	 * While idle, any press only switches state to active. While active, the bottom-left margin
	 * square fires, the middle band steers, the upper-right quarter shoots, and the bottom-right
	 * corner starts the goodie effect. After the run ends, a press changes nothing.
	 */
	public final void onPointerPressed(int x, int y) {
        if (state == activeState) {
            if (x < Display.margin && y > Display.height - Display.margin) {
                fire();
                return;
            }
            CarSprites carSprites;
            if (GameEngine.running) {
                carSprites = player;
                // The band runs from half to nine tenths of the height. Its left half steers left
                // (2) and its right half steers right (1). Releasing the pointer sets steering
                // back to 0.
                if (x > 0 && x < Display.width / 2 && y > Display.height / 2 && y < 9 * Display.height / 10) {
                    CarSprites.steerDirection = 2;
                } else if (x > Display.width / 2 && x < Display.width && y > Display.height / 2 && y < 9 * Display.height / 10) {
                    CarSprites.steerDirection = 1;
                }
                // Shoots the first inactive bullet like fire does, but without fire's phase test,
                // so this zone shoots even in phase 1 or 3.
                if (x > Display.width / 2 && x < Display.width && y > 0 && y < Display.height / 2) {
                    for (int index = 0; index < carSprites.game.screen.bulletCount; index++) {
                        if (!carSprites.game.screen.bullets[index].active) {
                            carSprites.game.screen.bullets[index].launch(carSprites.positionX + carSprites.game.screen.bullets[index].sprite.getWidth(), carSprites.positionY);
                            break;
                        }
                    }
                }
                Goodie item = goodie;
                if (LevelProgress.currentLevel == 0 || LevelProgress.currentLevel == 3) {
                    // The corner is the right quarter of the width across the bottom tenth of the
                    // height. Its rules match key -6.
                    if (x > 3 * Display.width / 4 && x < Display.width && y > 9 * Display.height / 10 && y < Display.height && !item.lightningActive && item.collected) {
                        item.lightningActive = true;
                        item.collected = false;
                    }
                } else if (LevelProgress.currentLevel == 1) {
                    if (x > 3 * Display.width / 4 && x < Display.width && y > 9 * Display.height / 10 && y < Display.height && !item.bombActive && item.collected) {
                        item.bombActive = true;
                        item.collected = false;
                        item.bombTimer = 0;
                    }
                } else if (LevelProgress.currentLevel == 2) {
                    if (x > 3 * Display.width / 4 && x < Display.width && y > 9 * Display.height / 10 && y < Display.height && !item.protectActive && item.collected) {
                        item.protectActive = true;
                        item.collected = false;
                        item.protectTimer = 0;
                    }
                }
                return;
            }
            if (y <= Display.height - Display.fallbackImage.getHeight() && y < Display.fallbackImage.getHeight()) {
                return;
            }
            return;
        }
        state = activeState;
    }
	
	/**
	 * A release in the bottom-left margin square during play leaves to the menu. Any other release
	 * during play stops steering. After the run ends, a release on the top or bottom banner strip
	 * leaves to the menu and shows an advertisement.
	 */
	public final void onPointerReleased(int x, int y) {
        if (state == activeState) {
        	if (x < Display.margin && y > Display.height - Display.margin) {
        		if (GameEngine.running) {
        			GameEngine.currentState = GameEngine.stateMenu;
        			game.app.sound.stopSound(1);
        			game.app.full();
        			return;
        		}
        	}
            if (GameEngine.running) {
                CarSprites.steerDirection = 0;
                return;
            }
            if (y > Display.height - Display.fallbackImage.getHeight() || y < Display.fallbackImage.getHeight()) {
                returnToMenu();
                game.app.Advertisement();
            }
            return;
        }
        state = activeState;
    }
    
    /**
     * Both paths in the active branch return without a change, so a drag has an effect only while
     * idle, where it switches state to active.
     */
    public final void onPointerDragged(int x, int y) {
        if (state == activeState) {
            if ((x <= Display.width - pauseImage.getWidth() || x >= Display.width || y <= Display.height - 2 * pauseImage.getHeight() || !GameEngine.running) && 
            		(x <= Display.width - pauseImage.getWidth() || x >= Display.width || y <= Display.height - pauseImage.getHeight()) && GameEngine.running) {
                return;
            }
            return;
        }
        state = activeState;
    }
	/**
	 * Shared by key -7 and the end-of-run tap. It moves the engine to its menu state, stops sound
	 * 1 and calls the app's full method.
	 */
	public final void returnToMenu() {
        GameEngine.currentState = GameEngine.stateMenu;
        game.app.sound.stopSound(1);
        game.app.full();
    }
	/**
	 * Runs only while unpaused and active. During play, it first runs the go countdown, then moves
	 * and animates everything. After the run ends, it only counts idleTimer toward the help state.
	 */
	public final void update() {
        if (!paused && state == activeState) {
            BackZombies character;
            if (GameEngine.running) {
                ++frameTicks;
                if (frameTicks == frameDelay) {
                    goSprite.nextFrame();
                    ++frameCount;
                    frameTicks = 0;
                }
                // goDone stays true after frameCount passes 3, because the go sprite keeps
                // stepping its hidden frames.
                if (frameCount == 3) {
                    goSprite.setVisible(false);
                    goDone = true;
                }
                if (goDone) {
                    background.positionY += background.speed;

                    // positionY resets once it passes twice the height. With a height of 320 and a
                    // speed of 12, it wraps at 648, after 54 ticks.
                    if (background.positionY - background.image.getHeight() > Display.height) {
                        background.positionY = 0;
                    }
                    // On a 320 by 240 screen, a 75-high car starts at y 165 and rises 7 per tick:
                    // 158, 151, 144, 137. It stops at 137, the first position where its centre
                    // (174) is above 180.
                    if ((player.positionY + player.sprite.getHeight() / 2) > (3 * Display.height / 4)) {
                        CarSprites carSprites = player;
                        carSprites.positionY -= carSprites.count;
                    }

                    CarSprites carSprites = player;
                    carSprites.frame++;
                    if (carSprites.frame == carSprites.delay) {
                        carSprites.sprite.nextFrame();
                        carSprites.frame = 0;
                    }
                    // After the third hit, the shadow advances one frame per tick, and the run
                    // ends when it reaches frame 3.
                    if (carSprites.visible) {
                        carSprites.shadowSprite.nextFrame();
                        if (carSprites.shadowSprite.getFrame() == 3) {
                            GameEngine.running = false;
                            carSprites.game.app.sound.stopSound(1);
                            System.out.println("" + carSprites.shadowSprite.getFrame());
                        }
                    }
                    // Moves a car's step of 3/20 of its width per tick, so 9 pixels for a 60-wide
                    // car. The bound is tested before the move, so the last step can pass the edge
                    // by up to one step.
                    if (CarSprites.steerDirection == 2 && carSprites.positionX > 0) {
                        carSprites.positionX -= 3 * carSprites.sprite.getWidth() / 20;
                    } else if (CarSprites.steerDirection == 1 && carSprites.positionX + carSprites.sprite.getWidth() < Display.width) {
                        carSprites.positionX += 3 * carSprites.sprite.getWidth() / 20;
                    }
                    // Once active is set, the drain continues: in this class, only resetLevel and
                    // the finish line clear it. Health stops at 0, which ends the run.
                    if (carSprites.active) {
                        carSprites.drainTicks++;
                        if (carSprites.drainTicks == carSprites.drainInterval && carSprites.health > 0) {
                            carSprites.health--;
                            carSprites.drainTicks = 0;
                        }
                        if (carSprites.health <= 0) {
                            GameEngine.running = false;
                            carSprites.game.app.sound.stopSound(1);
                        }
                    }
                    // Every bullet moves up a tenth of the height per tick, inactive ones too. On
                    // a 320-high screen, a bullet at y 220 moves 32 per tick and goes inactive at
                    // or above -80, which happens on the tenth tick at -100.
                    for (int index = 0; index < bulletCount; index++) {
                        Bullet bullet = bullets[index];
                        bullet.positionY -= Display.height / 10;
                        if (bullet.positionY <= -Display.height / 4) {
                            bullet.active = false;
                        }
                    }
                    Goodie item = goodie;
                    // The goodie falls a sixth of its height per tick. When spawnTicks reaches
                    // spawnInterval, goodie.reset runs. Once the goodie is past the bottom and
                    // spawnTicks has gone beyond the interval, spawnTicks restarts at 0.
                    item.positionY += item.sprite.getHeight() / 6;
                    ++item.spawnTicks;
                    if (item.spawnTicks == item.spawnInterval) {
                        item.reset();
                    }
                    if (item.positionY >= Display.height && item.spawnTicks > item.spawnInterval) {
                        item.spawnTicks = 0;
                    }
                    // The goodie and its effect sprite advance together, every frameInterval
                    // ticks.
                    ++item.frameTick;
                    if (item.frameTick == item.frameInterval) {
                        item.sprite.nextFrame();
                        item.effectSprite.nextFrame();
                        item.frameTick = 0;
                    }

                    // The lightning strip climbs half its frame height per tick and stops as soon
                    // as its y goes below 0.
                    if (item.lightningActive) {
                        item.lightningY -= item.effectSprite.getHeight() / 2;
                        if (item.lightningY < 0) {
                            item.lightningActive = false;
                        }
                    }
                    // Bomb and protection each last their duration in ticks, counted from the 0
                    // set when they start.
                    if (item.bombActive) {
                        item.bombTimer++;
                        if (item.bombTimer == item.bombDuration) {
                            item.bombActive = false;
                        }
                    }
                    if (item.protectActive) {
                        item.protectTimer++;
                        if (item.protectTimer == item.protectDuration) {
                            item.protectActive = false;
                        }
                    }
                    // Pickup movement is handled by each Zombie's own update.
                    for (int index = 0; index < zombieCount; index++) {
                        Zombie zombie = zombies[index];
                        zombie.update();
                    }
                    // Each ghost animates its body and blood every positionX ticks. Every
                    // positionY ticks, it picks a random direction 0 to 3 and switches to that
                    // direction's frame sequence: gridFrames 1, 2, 3 or 0.
                    for (int index = 0; index < ghostCount; index++) {
                        CharacterSprites sprite = ghosts[index];
                        sprite.count ++;
                        if (sprite.count == sprite.positionX) {
                            sprite.sprite.nextFrame();
                            sprite.image.nextFrame();
                            sprite.count = 0;
                        }
                        ++sprite.lastFrame;
                        if (sprite.lastFrame == sprite.positionY) {
                            sprite.height = Display.randomInt(0, 4);
                            CharacterSprites.spawnCount = sprite.height;
                            if (sprite.height == 0) {
                                sprite.sprite.setFrameSequence(sprite.gridFrames[1]);
                            } else if (sprite.height == 1) {
                                sprite.sprite.setFrameSequence(sprite.gridFrames[2]);
                            } else if (sprite.height == 2) {
                                sprite.sprite.setFrameSequence(sprite.gridFrames[3]);
                            } else if (sprite.height == 3) {
                                sprite.sprite.setFrameSequence(sprite.gridFrames[0]);
                            }
                            sprite.lastFrame = 0;
                        }
                        // Direction 0 moves left, 1 right, 2 up and 3 down, each by a sixteenth of
                        // the sprite and only within the screen. The direction is read from the
                        // shared static, so all ghosts follow it.
                        if (CharacterSprites.spawnCount == 0) {
                            if (sprite.frame > 0) {
                                sprite.frame -= sprite.sprite.getWidth() / 16;
                            }
                        } else if (CharacterSprites.spawnCount == 1) {
                            if (sprite.frame + sprite.sprite.getWidth() < Display.width) {
                                sprite.frame += sprite.sprite.getWidth() / 16;
                            }
                        } else if (CharacterSprites.spawnCount == 2) {
                            if (sprite.delay > 0) {
                                sprite.delay -= sprite.sprite.getHeight() / 16;
                            }
                        } else if (CharacterSprites.spawnCount == 3) {
                            if (sprite.delay + sprite.sprite.getHeight() < Display.height) {
                                sprite.delay += sprite.sprite.getHeight() / 16;
                            }
                        }
                        // A downward drift comes on top of the chosen move. For example, on a 240
                        // by 320 screen, the drift is 6 and a 60-high ghost moving down adds 3, so
                        // it falls 9 per tick.
                        sprite.delay += sprite.offset;
                        // Past 1.5 screen heights, a ghost comes back at a random x at -H/4. Its
                        // timers are recomputed from the current frame rate, which may have
                        // dropped since resetLevel.
                        if (sprite.delay >= 3 * Display.height / 2) {
                            sprite.sprite.setVisible(true);
                            sprite.frame = Display.randomInt(0, Display.width - sprite.sprite.getWidth());
                            sprite.delay = -Display.height / 4;
                            sprite.count = 0;
                            sprite.positionX = 200/Display.frameRate;
                            sprite.offset = Display.height / 50;
                            sprite.hit = false;
                            CharacterSprites.spawnCount = 3;
                            sprite.lastFrame = 0;
                            sprite.positionY = 1000/Display.frameRate;
                            sprite.sprite.setFrameSequence(sprite.gridFrames[0]);
                        }
                     
                    }
                    // Spiders follow the ghost rules, with their own shared static direction.
                    for (int index = 0; index < spiderCount; index++) {
                        Spider spider = spiders[index];
                        spider.count ++;
                        if (spider.count == spider.positionX) {
                            spider.sprite.nextFrame();
                            spider.image.nextFrame();
                            spider.count = 0;
                        }
                        ++spider.lastFrame;
                        if (spider.lastFrame == spider.positionY) {
                            spider.height = Display.randomInt(0, 4);
                            Spider.spawnCount = spider.height;
                            if (spider.height == 0) {
                                spider.sprite.setFrameSequence(spider.gridFrames[1]);
                            } else if (spider.height == 1) {
                                spider.sprite.setFrameSequence(spider.gridFrames[2]);
                            } else if (spider.height == 2) {
                                spider.sprite.setFrameSequence(spider.gridFrames[3]);
                            } else if (spider.height == 3) {
                                spider.sprite.setFrameSequence(spider.gridFrames[0]);
                            }
                            spider.lastFrame = 0;
                        }
                        if (Spider.spawnCount == 0) {
                            if (spider.frame > 0) {
                                spider.frame -= spider.sprite.getWidth() / 16;
                            }
                        } else if (Spider.spawnCount == 1) {
                            if (spider.frame + spider.sprite.getWidth() < Display.width) {
                                spider.frame += spider.sprite.getWidth() / 16;
                            }
                        } else if (Spider.spawnCount == 2) {
                            if (spider.delay > 0) {
                                spider.delay -= spider.sprite.getHeight() / 16;
                            }
                        } else if (Spider.spawnCount == 3) {
                            if (spider.delay + spider.sprite.getHeight() < Display.height) {
                                spider.delay += spider.sprite.getHeight() / 16;
                            }
                        }
                        spider.delay += spider.offset;
                        // A spider returns at y H, not 1.5H, and comes back at -H/2. It keeps its
                        // direction interval and frame sequence.
                        if (spider.delay >= Display.height) {
                            spider.sprite.setVisible(true);
                            spider.frame = Display.randomInt(0, Display.width - spider.sprite.getWidth());
                            spider.count = 0;
                            spider.positionX = 200/Display.frameRate;
                            spider.delay = -Display.height / 2;
                            spider.offset = Display.height / 50;
                            Spider.spawnCount = 3;
                            spider.lastFrame = 0;
                          
                        }
                    }
                    // Bosses follow the ghost rules, with their own shared static direction.
                    for (int index = 0; index < bossCount; index++) {
                        Boss boss = bosses[index];
                        boss.count ++;
                        if (boss.count == boss.positionX) {
                            boss.sprite.nextFrame();
                            boss.image.nextFrame();
                            boss.count = 0;
                        }
                        ++boss.lastFrame;
                        if (boss.lastFrame == boss.positionY) {
                            boss.height = Display.randomInt(0, 4);
                            Boss.spawnCount = boss.height;
                            if (boss.height == 0) {
                                boss.sprite.setFrameSequence(boss.gridFrames[1]);
                            } else if (boss.height == 1) {
                                boss.sprite.setFrameSequence(boss.gridFrames[2]);
                            } else if (boss.height == 2) {
                                boss.sprite.setFrameSequence(boss.gridFrames[3]);
                            } else if (boss.height == 3) {
                                boss.sprite.setFrameSequence(boss.gridFrames[0]);
                            }
                            boss.lastFrame = 0;
                        }
                        if (Boss.spawnCount == 0) {
                            if (boss.frame > 0) {
                                boss.frame -= boss.sprite.getWidth() / 16;
                            }
                        } else if (Boss.spawnCount == 1) {
                            if (boss.frame + boss.sprite.getWidth() < Display.width) {
                                boss.frame += boss.sprite.getWidth() / 16;
                            }
                        } else if (Boss.spawnCount == 2) {
                            if (boss.delay > 0) {
                                boss.delay -= boss.sprite.getHeight() / 16;
                            }
                        } else if (Boss.spawnCount == 3) {
                            if (boss.delay + boss.sprite.getHeight() < Display.height) {
                                boss.delay += boss.sprite.getHeight() / 16;
                            }
                        }
                        boss.delay += boss.offset;
                        // A boss returns at twice the height and comes back at -3H/4, with its hit
                        // mark cleared so it can hurt the car again.
                        if (boss.delay >= 2 * Display.height) {
                            boss.sprite.setVisible(true);
                            boss.frame = Display.randomInt(0, Display.width - boss.sprite.getWidth());
                            boss.count = 0;
                            boss.positionX = 200/Display.frameRate;
                            boss.delay = -3 * Display.height / 4;
                            boss.offset = Display.height / 50;
                            boss.hit = false;
                            Boss.spawnCount = 3;
                            boss.lastFrame = 0;
                            boss.positionY = 1000/Display.frameRate;
                            boss.sprite.setFrameSequence(boss.gridFrames[0]);
                        }
                      
                    }
                    ScoreKeeper panel = scorePanel;
                    panel.frameIndex++;
                    // The coin icon and score icon animate together, every frameCount ticks.
                    if (panel.frameIndex == panel.frameCount) {
                        panel.sprite.nextFrame();
                        panel.shadowSprite.nextFrame();
                        panel.frameIndex = 0;
                    }

                    character = backZombies;
                    character.frameTicks++;
                    if (character.frameTicks == character.frameDelay) {
                        character.sprite.nextFrame();
                        character.frameTicks = 0;
                    }
                    // At column 1, the sprite climbs an eighth of its height per tick and steps
                    // back once it reaches 3H/4. With a 60-high sprite on a 240-high screen, it
                    // goes 240, 233, and so on down to 184, then holds at 184, because 177 is
                    // undone. At column 2, it climbs a quarter of its height per tick while it
                    // starts the tick at or below 3H/4: from 184 to 169, where it stops. At column
                    // 3, it climbs toward the car, and a step landing exactly on the car's y ends
                    // the run.
                    if (character.game.screen.player.column == 1) {
                        character.positionY -= character.sprite.getHeight() / 8;
                        if (character.positionY <= 3 * Display.height / 4) {
                            character.positionY += character.sprite.getHeight() / 8;
                        }
                    } else if (character.game.screen.player.column == 2 && character.positionY >= 3 * Display.height / 4) {
                        character.positionY -= character.sprite.getHeight() / 4;
                        if (character.positionY == Display.height / 2) {
                            character.positionY += character.sprite.getHeight() / 4;
                        }
                    } else if (character.game.screen.player.column == 3 && character.positionY >= character.game.screen.player.positionY) {
                        character.positionY -= character.sprite.getHeight() / 4;
                        if (character.positionY == character.game.screen.player.positionY) {
                            character.positionY += character.sprite.getHeight() / 4;
                            GameEngine.running = false;
                        }
                    }
                    // The finish line falls with the background, so the car reaches it at a fixed
                    // point in the scroll.
                    finishLineY += background.speed;
                    return;
                }
                return;
            }
            // Reached only after the run has ended. Once idleTimer reaches 2000/frameRate ticks,
            // the engine switches to its help state.
            int timeoutLimit = 2000/Display.frameRate;
            if (idleTimer >= timeoutLimit) {
                idleTimer = 0;
                GameEngine.currentState = GameEngine.stateHelp;
                game.app.full();
            } else {
                idleTimer++;
            }
        }
    }
}
