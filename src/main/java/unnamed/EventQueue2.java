/*
 * Unbounded first-in, first-out queue of ItemPair events shared between posting threads and one
 * consumer. Every access is synchronized on the queue, so dequeue can wait until enqueue notifies
 * it.
 */
package unnamed;

public class EventQueue2 {
  public QueueNode head;

  public synchronized void enqueue(ItemPair itempair) {
    QueueNode node = new QueueNode(itempair);
    if (head != null) {
      QueueNode queuenode;
      // Walks to the tail on every add, so the cost grows with the queue length.
      for (queuenode = head; queuenode.next != null; queuenode = queuenode.next);
      queuenode.next = node;
    } else {
      head = node;
    }
    notify();
  }

  public synchronized ItemPair dequeue() throws InterruptedException {
    // Checks again after each wake-up, because wait can return while the queue is still empty.
    for (; head == null; wait());
    QueueNode queuenode = head;
    head = queuenode.next;
    return queuenode.event;
  }

  public synchronized ItemPair peek() {
    if (head != null)
      return head.event;
    else
      return null;
  }

  // single link of the queue
  public class QueueNode {
    public ItemPair event;
    public QueueNode next;

    public QueueNode(ItemPair event) {
      this.event = event;
    }
  }
}
