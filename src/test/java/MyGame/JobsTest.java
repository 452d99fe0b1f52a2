/*
 * Drives midMain through whole jobs in the emulator: menus, play, scoring, level clears, game
 * over, the pause menu, rotation, sound, saved progress and ads. Each test begins from
 * Phone.start, which leaves the menu canvas on level select. After that the game advances only by
 * the ticks the test makes. A change asked for through midMain.Display takes effect on the
 * following tick, so most inputs are followed by a tick before the current canvas is checked.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import unnamed.Assets;

/**
 * One test a job, each from a new start of midMain in MicroEmulator.
 */
public class JobsTest {
   private midMain midlet;

   @Before
   public void start() throws Exception {
      midlet = Phone.start();
   }

   @Test
   public void startShowsLevelSelect() {
      assertSame(midlet.game, Phone.current());
      assertEquals(GameManager.stateMainMenu, GameManager.state);
      assertEquals(Phone.WIDTH, Display.screenWidth);
      assertEquals(Phone.HEIGHT, Display.height);
   }

   @Test
   public void levelSelectLeadsThroughTheVehiclePageIntoPlay() {
      // Forty ticks let level select scroll before the hold. GameManager passes a pointer press to
      // level select but drops the release there, so the press is what acts.
      Phone.tick(40);
      Phone.hold(190, 120);
      Phone.tick(1);
      assertSame(midlet.game, Phone.current());
      assertEquals(GameManager.stateVehicleMode, GameManager.state);
      // On the vehicle page the release acts, since GameManager forwards a release only when its
      // press was made in the same state.
      Phone.hold(160, 120);
      Phone.tick(1);
      assertSame(midlet.engine, Phone.current());
      assertEquals(GameEngine.statePlay, GameEngine.currentState);
      assertTrue(GameEngine.running);
      assertEquals(0, LevelProgress.currentLevel);
   }

   @Test
   public void vehiclePageScrollsOneCarAndGoesBack() {
      Phone.key(-5);
      Phone.tick(1);
      Phone.tap(Phone.WIDTH - 5, 143);
      Phone.tick(20);
      Phone.key(-7);
      // Checked before any tick, so the page sets GameManager.state itself rather than through
      // midMain.Display.
      assertEquals(GameManager.stateMainMenu, GameManager.state);
      Phone.tick(1);
      Phone.key(-5);
      Phone.tick(1);
      Phone.tap(Phone.WIDTH - 5, 143);
      Phone.tick(20);
      Phone.key(-5);
      // The scrolled car stays the chosen level on the second visit.
      assertEquals(1, LevelProgress.currentLevel);
      Phone.tick(1);
      assertSame(midlet.engine, Phone.current());
   }

   @Test
   public void stateZeroEndsTheMidlet() throws Exception {
      Phone.key(-7);
      assertEquals(0, GameManager.state);
      // The next GameManager.update sees state 0, calls destroyApp, which clears loop, then
      // notifyDestroyed.
      midlet.tick();
      assertNull(midlet.loop);
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

      midlet = Phone.start();
      Phone.key(-6);
      midlet.tick();
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
   }

   @Test
   public void aShotZombieScoresAndACoinCounts() {
      GameScreen screen = Phone.play(0);
      CharacterSprites ghost = ((CharacterSprites[]) Phone.field(screen, "ghosts"))[0];
      Phone.press(-5);
      Bullet bullet = screen.bullets[0];
      assertTrue(bullet.active);
      // The ghost's frame and delay are set from the bullet's x and y, the y less a quarter screen
      // height, so that the next tick brings them together.
      ghost.frame = bullet.positionX;
      ghost.delay = bullet.positionY - Phone.HEIGHT / 4;
      Phone.tick(1);
      assertEquals(5, ScoreKeeper.score);
      assertFalse(ghost.sprite.isVisible());
      assertFalse(bullet.active);

      Zombie coin = ((Zombie[]) Phone.field(screen, "zombies"))[0];
      coin.positionX = screen.player.positionX;
      coin.positionY = screen.player.positionY;
      Phone.tick(1);
      assertEquals(5, ScoreKeeper.coins);
      assertFalse(coin.sprite.isVisible());
   }

   @Test
   public void theFinishLineClearsTheLevel() throws Exception {
      LevelProgress.setCurrentMode(0);
      GameScreen screen = Phone.play(0);
      // finishLineY is private, so Phone.set writes it; at the car's y the next tick ends the
      // level.
      Phone.set(screen, "finishLineY", screen.player.positionY);
      Phone.tick(1);
      assertEquals(GameEngine.stateLevelUp, GameEngine.currentState);
      assertEquals(1, LevelProgress.modeLocks[0][1]);
      // Clearing level 0 of mode 0 saves level 1 as unlocked, as "1" under a key ending in the
      // mode and level digits.
      assertEquals("1", Storage.get("mode_lock01"));
      Phone.release(-5);
      Phone.tick(1);
      assertSame(midlet.game, Phone.current());
      assertEquals(GameManager.stateMainMenu, GameManager.state);
   }

   @Test
   public void gameOverLeadsToTimeUpAndBack() {
      GameScreen screen = Phone.play(0);
      Boss boss = ((Boss[]) Phone.field(screen, "bosses"))[0];
      screen.player.column = 2;
      boss.frame = screen.player.positionX;
      boss.delay = screen.player.positionY;
      Phone.tick(1);
      assertEquals(3, screen.player.column);
      // Four ticks stop the run; the game-over picture then stays past 30 more ticks, and the
      // time-up state comes within 15 after.
      Phone.tick(4);
      assertFalse(GameEngine.running);
      Phone.tick(30);
      assertEquals(GameEngine.statePlay, GameEngine.currentState);
      Phone.tick(15);
      assertEquals(GameEngine.stateHelp, GameEngine.currentState);
      // HelpScreen.keyPressed sends select straight to midMain.Display for level select.
      Phone.hold(-5);
      Phone.tick(1);
      assertSame(midlet.game, Phone.current());
      assertEquals(GameManager.stateMainMenu, GameManager.state);
   }

   @Test
   public void pauseMenuRestartsShowsMoreFunAndExits() {
      GameScreen screen = Phone.play(0);
      Phone.key(-1);
      // Opening the pause menu calls midMain.full, seen as "full screen" in the output.
      assertTrue(Phone.printed(() -> Phone.key(-7)).contains("full screen"));
      assertEquals(GameEngine.stateMenu, GameEngine.currentState);
      ScoreKeeper.score = 50;
      Phone.key(-5);
      assertEquals(GameEngine.statePlay, GameEngine.currentState);
      assertEquals(0, ScoreKeeper.score);
      // -4 resumes play; one tick after the restart leaves the private frameTicks at 1.
      Phone.key(-4);
      Phone.tick(1);
      assertEquals(1, Phone.field(screen, "frameTicks"));

      Phone.key(-7);
      Phone.key(-2);
      Phone.key(-2);
      assertTrue(Phone.printed(() -> Phone.key(-5)).contains("more fun"));
      Phone.key(-2);
      Phone.key(-2);
      // Two more steps down is exit, which sets state 0; the next tick ends the MIDlet.
      Phone.key(-5);
      midlet.tick();
      assertEquals(0, GameManager.state);
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
   }

   @Test
   public void aWrongRotationShowsTheMessage() {
      Phone.play(0);
      DeviceDisplayImpl device = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
      // Swapping width and height makes the emulated screen portrait, 240 by 320.
      device.setDisplayRectangle(new Rectangle(0, 0, Phone.HEIGHT, Phone.WIDTH));
      try {
         Phone.access().sizeChanged();
         Phone.flush();
         assertFalse(Display.orientationOk);
         assertEquals(GameEngine.stateMenu, GameEngine.currentState);
         Image image = Image.createImage(Phone.HEIGHT, Phone.WIDTH);
         midlet.engine.paint(image.getGraphics());
         int[] pixels = new int[Phone.HEIGHT * Phone.WIDTH];
         image.getRGB(pixels, 0, Phone.HEIGHT, 0, 0, Phone.HEIGHT, Phone.WIDTH);
         // The message is white on black: the corner pixel is black and at least one pixel is
         // white.
         assertEquals(0, pixels[0] & 0xFFFFFF);
         boolean text = false;
         for (int index = 0; index < pixels.length; ++index) {
            text |= (pixels[index] & 0xFFFFFF) == 0xFFFFFF;
         }
         assertTrue(text);
      } finally {
         // Landscape is restored whatever the outcome, since later tests reuse the same emulator.
         device.setDisplayRectangle(new Rectangle(0, 0, Phone.WIDTH, Phone.HEIGHT));
         Phone.access().sizeChanged();
         Phone.flush();
      }
      assertTrue(Display.orientationOk);
   }

   @Test
   public void musicLoopsInPlayAndEffectsPlay() {
      GameScreen screen = Phone.play(0);
      Player music = (Player) Phone.field(midlet.sound, "musicPlayer");
      assertEquals(Player.STARTED, music.getState());
      // A stopped MMAPI player returns to PREFETCHED, so -1 pauses the music and -2 starts it
      // again.
      Phone.press(-1);
      assertEquals(Player.PREFETCHED, music.getState());
      Phone.press(-2);
      assertEquals(Player.STARTED, music.getState());

      Goodie goodie = (Goodie) Phone.field(screen, "goodie");
      goodie.positionX = screen.player.positionX;
      goodie.positionY = screen.player.positionY;
      assertFalse(goodie.collected);
      assertTrue(Phone.printed(() -> Phone.tick(2)).contains("start audio/wav"));
      assertTrue(goodie.collected);

      Phone.key(-7);
      assertEquals(Player.PREFETCHED, music.getState());
   }

   @Test
   public void progressSurvivesARestart() throws Exception {
      GameScreen screen = Phone.play(0);
      // A score one above the best, plus the 5 from addScore, makes a new best; coins at the best
      // plus a 5-coin pickup make a new coin best.
      ScoreKeeper.score = ScoreKeeper.highScore + 1;
      int best = ScoreKeeper.score + 5;
      ScoreKeeper.coins = ScoreKeeper.highScoreCoin;
      int coins = ScoreKeeper.coins + 5;
      screen.scorePanel.addScore(5);
      Zombie coin = ((Zombie[]) Phone.field(screen, "zombies"))[0];
      coin.positionX = screen.player.positionX;
      coin.positionY = screen.player.positionY;
      Phone.tick(1);
      LevelProgress.unlockNext(2, 0);

      // The record stores survive a new start; zeroing the statics shows the bests are read back
      // from storage when play begins.
      Phone.start();
      ScoreKeeper.highScore = 0;
      ScoreKeeper.highScoreCoin = 0;
      Phone.play(0);
      assertEquals(best, ScoreKeeper.highScore);
      assertEquals(coins, ScoreKeeper.highScoreCoin);
      assertEquals("1", Storage.get("mode_lock21"));
   }

   @Test
   public void adsFallBackToTheGamesImages() {
      assertTrue(Phone.printed(() -> Phone.tap(100, 10)).contains("more fun"));
      // Display makes the ad fallback an eighth of the smaller side high, 30 pixels here, so a tap
      // at y 50 shows no ad.
      assertEquals("", Phone.printed(() -> Phone.tap(100, 50)));
      // A lockImage 100 pixels high reaches y 50; it is cleared afterwards for later tests.
      Assets.lockImage = Image.createImage(10, 100);
      try {
         assertTrue(Phone.printed(() -> Phone.tap(100, 50)).contains("more fun"));
      } finally {
         Assets.lockImage = null;
      }
   }
}
