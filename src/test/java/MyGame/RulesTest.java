/*
 * Checks the game's rules by driving a running midMain in MicroEmulator through Phone's helpers
 * (press, release, key, tap, tick) and then reading the static state of LevelProgress,
 * ScoreKeeper, GameEngine, GameManager, Display and Storage. Phone.printed captures what a call
 * prints, which is how the tests see sounds and text.
 */
package MyGame;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on, each from a new start of midMain in MicroEmulator.
 */
public class RulesTest {
   /**
    * Set before each test, and used only to reach the game's vehicle page.
    */
   private midMain midlet;

   @Before
   public void start() throws Exception {
      // Starts the game again before every test.
      midlet = Phone.start();
   }

   @Test
   public void unlockNextOpensModesBeforeLevelsAndStopsAtTheLast() {
      // Finishing level 1 in mode 0 opens mode 1 of that level, stores "1" under "mode_lock11" and
      // moves currentMode to 1.
      LevelProgress.unlockNext(1, 0);
      assertEquals(1, LevelProgress.modeLocks[1][1]);
      assertEquals(1, LevelProgress.currentMode);
      assertEquals("1", Storage.get("mode_lock11"));

      // Finishing the last mode opens the next level instead, saved under "level_lock2", and sends
      // currentMode back to 0.
      LevelProgress.unlockNext(1, LevelProgress.modeCount - 1);
      assertEquals(1, LevelProgress.levelLocks[2]);
      assertEquals(0, LevelProgress.currentMode);
      assertEquals("1", Storage.get("level_lock2"));

      // After the last mode of the last level nothing opens: currentMode keeps the 3 set here, and
      // "level_lock4" is never saved.
      LevelProgress.setCurrentMode(3);
      LevelProgress.unlockNext(LevelProgress.levelCount - 1, LevelProgress.modeCount - 1);
      assertEquals(3, LevelProgress.currentMode);
      assertSame("", Storage.get("level_lock4"));
   }

   @Test
   public void storageReadsAnAbsentKeyAsTheEmptyLiteralAndKeepsTheLastValue() {
      // assertSame asserts that an absent key gives back the "" literal itself, not merely an
      // equal string.
      assertSame("", Storage.get("never_saved"));
      Storage.put("overwritten", "1");
      Storage.put("overwritten", "250");
      assertEquals("250", Storage.get("overwritten"));
   }

   @Test
   public void scaleImageResizesToTheAskedSizeKeepingThePixels() {
      // A 2 by 1 source image with a red pixel on the left and a blue one on the right.
      Image source = Image.createRGBImage(new int[] {0xFFFF0000, 0xFF0000FF}, 2, 1, true);
      Image scaled = Display.scaleImage(source, 4, 3);
      assertEquals(4, scaled.getWidth());
      assertEquals(3, scaled.getHeight());
      int[] pixels = new int[12];
      scaled.getRGB(pixels, 0, 4, 0, 0, 4, 3);
      // Index 9 is row 2, column 1 (2 * 4 + 1), and index 10 is column 2 of the same row, so red
      // is kept on the left half and blue on the right.
      assertEquals(0xFFFF0000, pixels[9]);
      assertEquals(0xFF0000FF, pixels[10]);
   }

   @Test
   public void addScoreSavesTheBestAndClearsTheLevelAt200() {
      // Phone.play(0) starts a run on level 0 and returns its GameScreen.
      ScoreKeeper keeper = Phone.play(0).scorePanel;
      LevelProgress.setCurrentMode(0);
      ScoreKeeper.highScore = 190;
      ScoreKeeper.score = 190;
      // 190 + 5 = 195 beats the best, so it is saved at once, and play goes on below 200; the next
      // 5 reaches 200, which levels up and opens mode 1 of level 0.
      keeper.addScore(5);
      assertEquals(195, ScoreKeeper.highScore);
      assertEquals("195", Storage.get("highScore"));
      assertEquals(GameEngine.statePlay, GameEngine.currentState);
      keeper.addScore(5);
      assertEquals(GameEngine.stateLevelUp, GameEngine.currentState);
      assertEquals("1", Storage.get("mode_lock01"));
   }

   @Test
   public void coinsKeepTheStoredBestAndSpeedUpAt500() {
      // Stored before the run starts, so that the screen loads it as the best.
      Storage.put("highScoreCoin", "1000");
      GameScreen screen = Phone.play(0);
      assertEquals(1000, ScoreKeeper.highScoreCoin);
      // Placing the first zombie on the car makes one tick collect it: 495 + 5 = 500 sets the
      // frame rate to 45, and the stored 1000 stays the best.
      ScoreKeeper.coins = 495;
      Zombie coin = ((Zombie[]) Phone.field(screen, "zombies"))[0];
      coin.positionX = screen.player.positionX;
      coin.positionY = screen.player.positionY;
      Phone.tick(1);
      assertEquals(500, ScoreKeeper.coins);
      assertEquals(45, Display.frameRate);
      assertEquals("1000", Storage.get("highScoreCoin"));
   }

   @Test
   public void bothMenusWrapTheirSelection() {
      Phone.press(-1);
      // Key -1 from the starting item wraps to the item that prints "more fun", and -2 wraps back
      // to the item that opens the vehicle mode page.
      assertTrue(Phone.printed(() -> Phone.release(-5)).contains("more fun"));
      Phone.press(-2);
      Phone.release(-5);
      assertEquals(GameManager.stateVehicleMode, GameManager.state);

      Phone.tick(1);
      Phone.key(-5);
      Phone.tick(1);
      Phone.key(-4);
      Phone.key(-7);
      Phone.key(-1);
      assertTrue(Phone.printed(() -> Phone.key(-5)).contains("more fun"));
      Phone.key(-2);
      // Setting the score to 50 shows that the chosen item resets it to 0.
      ScoreKeeper.score = 50;
      Phone.key(-5);
      assertEquals(0, ScoreKeeper.score);
   }

   @Test
   public void vehiclePageScrollStopsOnAWholeScreen() {
      Phone.key(-5);
      Phone.tick(1);
      VehicleModePage page = (VehicleModePage) Phone.field(midlet.game, "vehiclePage");
      // A tap near the right edge scrolls one screen in steps of WIDTH / 20: for a width of 240
      // that is 12 a tick, giving -228 after 19 ticks, and the scroll stops at -240.
      Phone.tap(Phone.WIDTH - 5, 143);
      Phone.tick(19);
      assertEquals(-Phone.WIDTH + Phone.WIDTH / 20, Phone.field(page, "carOffsetX"));
      Phone.tick(5);
      assertEquals(-Phone.WIDTH, Phone.field(page, "carOffsetX"));
      Phone.tap(5, 143);
      Phone.tick(25);
      assertEquals(0, Phone.field(page, "carOffsetX"));
      // Tapping left on the first screen leaves the offset at 0.
      Phone.tap(5, 143);
      Phone.tick(5);
      assertEquals(0, Phone.field(page, "carOffsetX"));
      Phone.key(-5);
      assertEquals(0, LevelProgress.currentLevel);
   }

   @Test
   public void healthDrainsWhileASpiderHoldsTheCarAndEndsTheRun() {
      GameScreen screen = Phone.play(0);
      Phone.clearRoad(screen);
      CarSprites car = screen.player;
      Spider spider = ((Spider[]) Phone.field(screen, "spiders"))[0];
      // Puts the spider's frame and delay at the car's position so that it holds the car.
      spider.frame = car.positionX;
      spider.delay = car.positionY;
      Phone.tick(1);
      assertTrue(car.active);
      // Each drainInterval ticks held costs one health point, and reaching 0 stops
      // GameEngine.running.
      Phone.tick(car.drainInterval);
      assertEquals(car.maxHealth - 1, car.health);
      assertTrue(GameEngine.running);
      car.health = 1;
      Phone.tick(car.drainInterval);
      assertEquals(0, car.health);
      assertFalse(GameEngine.running);
   }

   @Test
   public void thePowerDependsOnTheLevelAndRunsOut() throws Exception {
      GameScreen screen = Phone.play(0);
      Phone.clearRoad(screen);
      Goodie goodie = (Goodie) Phone.field(screen, "goodie");
      // The power key does nothing until a goodie is collected, and using one uses up the goodie.
      // On level 0 it gives lightning.
      Phone.key(-6);
      assertFalse(goodie.lightningActive);
      goodie.collected = true;
      Phone.key(-6);
      assertTrue(goodie.lightningActive);
      assertFalse(goodie.collected);
      CharacterSprites ghost = ((CharacterSprites[]) Phone.field(screen, "ghosts"))[0];
      // A ghost placed HEIGHT / 6 above lightningY is hit on the next tick, which plays a wav
      // sound and adds 5 to the score.
      ghost.delay = goodie.lightningY - Phone.HEIGHT / 6;
      assertTrue(Phone.printed(() -> Phone.tick(1)).contains("start audio/wav"));
      assertEquals(5, ScoreKeeper.score);
      assertTrue(ghost.hit);
      Phone.tick(20);
      assertFalse(goodie.lightningActive);

      // Restarting gives a fresh game, so that a different level's power can be tested.
      Phone.start();
      screen = Phone.play(1);
      Phone.clearRoad(screen);
      goodie = (Goodie) Phone.field(screen, "goodie");
      goodie.collected = true;
      // On level 1 a tap in the bottom-right corner fires a bomb that lasts exactly bombDuration
      // ticks.
      Phone.tap(Phone.WIDTH - 5, Phone.HEIGHT - 5);
      assertTrue(goodie.bombActive);
      Phone.tick(goodie.bombDuration - 1);
      assertTrue(goodie.bombActive);
      Phone.tick(1);
      assertFalse(goodie.bombActive);

      Phone.start();
      screen = Phone.play(2);
      Phone.clearRoad(screen);
      goodie = (Goodie) Phone.field(screen, "goodie");
      goodie.collected = true;
      // Level 2's power gives only protection, which ends after protectDuration ticks.
      Phone.key(-6);
      assertTrue(goodie.protectActive);
      assertFalse(goodie.bombActive || goodie.lightningActive);
      Phone.tick(goodie.protectDuration);
      assertFalse(goodie.protectActive);
   }
}
