package com.ixvetix.core;

/**
 * The platform's timers, which run the native core's TimerRunners.
 */
public abstract class TimerCreator {
    public abstract void startTimer(TimerRunner timerRunner);

    public abstract void stopTimer(TimerRunner timerRunner);
}
