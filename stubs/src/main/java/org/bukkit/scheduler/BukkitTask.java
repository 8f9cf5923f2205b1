// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.scheduler;

/** A repeating task: it runs at next_tick, then every period ticks. */
public class BukkitTask {

    /**
     * This task has no cancel, unlike Bukkit's.
     */
    final Runnable task;
    long next_tick;
    final long period;

    BukkitTask(Runnable task, long next_tick, long period) {
        this.task = task;
        this.next_tick = next_tick;
        this.period = period;
    }
}
