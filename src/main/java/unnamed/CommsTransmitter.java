/*
 * Runs a dedicated thread, at one below maximum priority, that writes queued PooledDataOutput
 * buffers to an output stream. enqueue adds a buffer and wakes the thread. run waits while the
 * queue is empty, then, holding the lock, writes, recycles and flushes each buffer in order before
 * clearing the whole queue. shutdown sets closing, after which the loop ends and the stream is
 * closed.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class CommsTransmitter implements Runnable
{
	public OutputStream out = null;
	public Thread thread = null;
	public Vector queue = null;
	public boolean closing = false;
	
	public CommsTransmitter(OutputStream out)
	{
		this.out = out;
		queue = new Vector(10);
		thread = new Thread(this, "CommsTransmitter");
		thread.setPriority(Thread.MAX_PRIORITY - 1);
		thread.start();
	}
	
	public synchronized void enqueue(PooledDataOutput message)
	{
		queue.addElement(message);
		notify();
	}	
	
	public void run()
	{
		try
		{
			while (!closing) 
			{
				synchronized (this)
				{
					try
					{
						if (queue.size() == 0)
							wait();
					}
					catch (InterruptedException e)
					{
					}
					
					// The whole batch is written while holding the lock, so enqueue callers block
					// until it is done. After a write error the remaining buffers are still
					// attempted, but closing is now set, so further errors are not reported.
					for (int i = 0; i < queue.size(); i++)
					{
						try
						{
							PooledDataOutput message = (PooledDataOutput) queue.elementAt(i);
							message.writeTo(out);
							PooledDataOutput.recycle(message);
							out.flush();
						}
						catch (IOException e)
						{
							if (!closing)
							{
								MivirioUIClient.handleNetworkError(e);
								
								//Should we set the receiver thread into closing state here
								//as well?
								
								shutdown();
							}
						}				
					}
						
					queue.removeAllElements();
				}
			}
				
			System.out.println("Comms Tx is closing down");
			try
			{
			out.close();
			}
			catch (IOException e)
			{
				
			}	
		}
		catch (Throwable e)
		{
			// Any unexpected Throwable on this thread is logged and ends the process.
			ErrorLog.logError("Unexpected Exception:" + e.getMessage(), e);
			ErrorLog.exit(-1);
		}		
	}	
	
	public synchronized void shutdown()
	{
		closing = true;
	}
}
