/*
 * Creates four JSR-135 players from bundled resources, one looping MIDI music track and three WAV
 * effects, and prefetches them up front. playSound starts one of them by numeric code when
 * Display.soundEnabled is set. Creation and media errors are swallowed, and stopSound stops only
 * the music.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager
{
  private Player musicPlayer;
  private Player goodiePlayer;
  private Player enemyHitPlayer;
  private Player goodieFeatureHitPlayer;

  public SoundManager(midMain main)
  {
    try
    {
      // If an IOException or MediaException occurs, the players after the failing one are not
      // created.
      this.musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/mid");

      this.goodiePlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodie.wav"), "audio/wav");

      this.enemyHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/enemyhit.wav"), "audio/wav");

      this.goodieFeatureHitPlayer = Manager.createPlayer(getClass().getResourceAsStream("/goodiefeaturehit.wav"), "audio/wav");
    }
    catch (IOException e){
    }
    catch (MediaException mediaException){
    }
    try
    {
      // Prefetching acquires the media resources now, so a later start has less delay; a failure
      // here skips the players after it.
      musicPlayer.prefetch();

      this.enemyHitPlayer.prefetch();

      this.goodiePlayer.prefetch();

      this.goodieFeatureHitPlayer.prefetch();
    }
    catch (MediaException mediaException1){

    }

    // A loop count of -1 makes the music repeat indefinitely once it has started.
    musicPlayer.setLoopCount(-1);
  }

  // 1 = music, 2 = goodie, 3 = enemy hit, 4 = goodie feature hit
  public final void playSound(int soundCode)
  {
    if (Display.soundEnabled)
    {
      if (soundCode == 1)
        try
        {
          musicPlayer.start();
        }
        catch (MediaException mediaException){
        }
      else if (soundCode == 3)
        try
        {
          enemyHitPlayer.start();
        }
        catch (MediaException mediaException1){
        }
      else if (soundCode == 2)
        try
        {
          goodiePlayer.start();
        }
        catch (MediaException mediaException2){
        }
      else if (soundCode == 4)
        try
        {
          goodieFeatureHitPlayer.start();
        }
        catch (MediaException mediaException3){
        }
    }
  }

  public final void stopSound(int soundCode)
  {
    try
    {
      // The code argument is ignored; the music player is the only one stopped.
      musicPlayer.stop();
    }
    catch (MediaException mediaException){
    }
  }
}
