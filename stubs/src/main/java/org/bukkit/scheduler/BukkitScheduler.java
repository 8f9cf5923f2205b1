// Stand-in for the Bukkit API, which no registry here serves: only the members that the plugins, the console and the tests call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks as the host advances the server's ticks. */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick = 0;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, tick + delay, period);
        tasks.add(timer);
        return timer;
    }

    /** Host side: the server runs that many ticks. */
    public void advance(long ticks) {
        for (long end = tick + ticks; tick < end;) {
            tick++;
            for (BukkitTask timer : new ArrayList<>(tasks)) {
                if (timer.next_tick > tick) continue;
                timer.next_tick = tick + timer.period;
                timer.task.run();
            }
        }
    }
}
