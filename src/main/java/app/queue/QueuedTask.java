/*
 * Redeclares run as abstract, so every concrete task must supply its own body.
 */
package app.queue;

/**
 * A unit of work put on a queue and run later, once, by the queue's worker.
 */
public abstract class QueuedTask implements Runnable
{
  @Override
  public abstract void run();
}
