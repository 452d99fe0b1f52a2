/*
 * Both handlers set the shared GameManager.state to 0, and the constructor ignores its manager
 * argument.
 */
package MyGame;

public final class BackScreen {
   public BackScreen(GameManager manager) {
   }

   public final void onBack() {
      GameManager.state = 0;
   }

   public final void onExit() {
      GameManager.state = 0;
   }
}
