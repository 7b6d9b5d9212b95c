/*
 * Decides when a fixed-length step is due. setFrameRate or setFrameDuration fix the step in
 * seconds. update, given millisecond time, returns true once more than one step has elapsed,
 * recording the whole steps passed in count, the fractional multiple in ratio and the leftover in
 * excess. A zero step disables it, leaving ratio and count at 0.
 */
package com.priredex.render.util;

public final class FrameTimer
{
	float frameRate;
	float frameDuration;
	float elapsed;
	float excess;
	float ratio;
	int count;
  long currentTime;
  long lastTime;

  public FrameTimer()
  {
    reset();
  }
  
  public final void reset()
  {
    this.currentTime = 0L;
    this.lastTime = this.currentTime;
    this.excess = 0.0F;
    this.elapsed = 0.0F;
    this.frameRate = 0.0F;
    this.frameDuration = 0.0F;
    this.ratio = 0.0F;
    this.count = 0;
  }

  public final void setFrameRate(float frameRate) {
    // Any change of rate clears all timing, including lastTime, so the next update starts a fresh
    // interval.
    if (this.frameRate != frameRate)
      reset();
    if (frameRate != 0.0F) {
      this.frameRate = frameRate;
      this.frameDuration = (1.0f / this.frameRate);
    }
  }

  public final boolean update(long currentTime)
  {
    boolean ret = false;
    this.currentTime = currentTime;

    // A first call, or a clock that went backwards, restarts measurement from now.
    if ((this.lastTime == 0L) || (this.currentTime < this.lastTime)) {
      this.lastTime = this.currentTime;
    }
    if (this.frameDuration == 0.0F) {
      this.ratio = 0.0F;
      this.count = 0;
    }
    else {
      // While a step is set but has not yet elapsed, ratio and count stay at 1 and update returns
      // false.
      this.ratio = 1.0F;
      this.count = 1;
      float elapsed = (this.currentTime - this.lastTime) / 1000.0F;

      if (elapsed > this.frameDuration) {
        this.elapsed = elapsed;
        this.lastTime = this.currentTime;
        // At 60 fps (a step of about 0.01667 s), 55 ms elapsed gives ratio 3.3, count 3 and excess
        // 0.005 s.
        this.ratio = (this.elapsed / this.frameDuration);
        this.count = (int)this.ratio;

        // For counts up to 2, only one step is subtracted; for example, 30 ms at 60 fps gives
        // count 1 and excess about 0.0133 s.
        if (this.count > 2) {
          this.excess = (this.elapsed - this.frameDuration * this.count);
        }
        else {
          this.excess = (this.elapsed - this.frameDuration);
        }
        ret = true;
      }
    }
      return ret;
  }

  /**
   * Replaces the measured interval with elapsed seconds without touching lastTime; it returns true
   * whether or not a step is set.
   */
  public final boolean setElapsed(long currentTime, float elapsed)
  {
    if (this.frameDuration != 0.0F) {
      this.currentTime = currentTime;
      this.elapsed = elapsed;
      this.ratio = (this.elapsed / this.frameDuration);
      this.count = (int)this.ratio;
    }
    return true;
  }

  public final void setFrameDuration(float frameDuration) {
    if (this.frameDuration != frameDuration) {
      reset();
    }
    if (frameDuration != 0.0F) {
      this.frameDuration = frameDuration;
      this.frameRate = (1.0f / this.frameDuration);
    }
  }
}
