/*
 * Keeps unlock flags for levels and for each level's modes in static arrays where 1 means open,
 * mirrored in Storage under keys built by appending the indices. The load methods rebuild the
 * arrays from Storage. unlockNext advances progress after a level is cleared, writes the new flag
 * back to Storage and moves currentMode.
 */
package MyGame;

public final class LevelProgress
{
  public static int levelCount = 4;
  public static int currentLevel = 0;
  /**
   * Both lock arrays are sized once, when the class loads, from the initial counts; changing
   * levelCount or modeCount later does not resize them.
   */
  public static int[] levelLocks = new int[levelCount];
  public static int modeCount = 4;
  public static int currentMode = 0;
  public static int[][] modeLocks = new int[levelCount][modeCount];

  public static void setCurrentLevel(int levelValue)
  {
    currentLevel = levelValue;
  }

  public static void loadLevelLocks()
  {
    for (int levelIndex = 0; levelIndex < levelCount; levelIndex++)
    {
      String key = Storage.get("level_lock" + levelIndex).trim();
      if (levelIndex == 0)
      {
        levelLocks[levelIndex] = 1;
      }
      else
      {
        if (!key.equals("1"))
          try
          {
            levelLocks[levelIndex] = 1;
          }
          catch (Exception localException)
          {
          }
        levelLocks[levelIndex] = 1;
      }
    }
  }

  /**
   * With modeCount 4, modeIndex 1 on level 2 opens mode 2 and stores it under key mode_lock22.
   * modeIndex 3 instead opens level levelIndex+1 and resets currentMode to 0. On the last level
   * (3) with the last mode, nothing changes.
   */
  public static void unlockNext(int levelIndex, int modeIndex)
  {
    if (modeIndex < modeCount - 1)
    {
      int nextModeIndex = modeIndex + 1;
      modeLocks[levelIndex][nextModeIndex] = 1;
      Storage.put("mode_lock" + levelIndex + nextModeIndex, "1");
      setCurrentMode(nextModeIndex);
    }
    else if (levelIndex < levelCount - 1)
    {
      int nextLevelIndex = levelIndex + 1;
      if (nextLevelIndex < levelCount)
      {
        levelLocks[nextLevelIndex] = 1;
        Storage.put("level_lock" + nextLevelIndex, "1");
        setCurrentMode(0);
      }
    }
  }

  public static void setCurrentMode(int modeValue)
  {
    currentMode = modeValue;
  }

  public static void loadModeLocks()
  {
    for (int levelIndex = 0; levelIndex < levelCount; levelIndex++)
    {
      for (int modeIndex = 0; modeIndex < modeCount; modeIndex++)
      {
        String key = Storage.get("mode_lock" + levelIndex + modeIndex).trim();
        if (modeIndex == 0)
        {
          modeLocks[levelIndex][modeIndex] = 1;
        }
        else
        {
          if (!key.equals("1"))
            try
            {
              modeLocks[levelIndex][modeIndex] = 1;
            }
            catch (Exception localException)
            {
            }
          modeLocks[levelIndex][modeIndex] = 1;
        }
      }
    }
  }
}
