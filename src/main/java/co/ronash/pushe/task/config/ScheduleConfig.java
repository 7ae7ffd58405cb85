/*
 * Plain values a Scheduler reads. The boxed interval defaults to 0, which means a one-shot run.
 */
package co.ronash.pushe.task.config;

/**
 * When a task runs: every interval ms when it is above 0, else once between delay and delay + window ms.
 */
public class ScheduleConfig {
    public Long interval = 0L;
    public long delay;
    public long window;
    public boolean requirementsEnforced;
    public boolean requiresNetwork;
}
