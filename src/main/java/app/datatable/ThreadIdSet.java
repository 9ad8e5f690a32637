package app.datatable;

/**
 * Singleton list of threads marked disabled. Threads are enabled unless listed, so an empty list
 * means all are enabled.
 */
public class ThreadIdSet
{
	private static ThreadIdSet instance = new ThreadIdSet();
	
	private ThreadIdSet()
	{
		
	}
	
	public static ThreadIdSet getInstance()
	{
		return instance;
	}
	
	/**
	 * Removes the current thread from the disabled list (enabled) or adds it (disabled).
	 * Returns whether the current thread was enabled before.
	 */
	private synchronized boolean applyEnabled(boolean enabled)
	{
		boolean unlisted = isUnlisted();
		
		if(enabled)
		{
			if(!unlisted)
			{
				int threadId = currentThreadId();
				// One slot smaller, because the id was found in the list.
				int[] tmp = new int[threadIds.length - 1];
				int x = 0;
				for(int i = 0; i < threadIds.length; i++)
				{
					if(threadIds[i] != threadId)
					{
						tmp[x++] = threadIds[i];
					}
				}

				lastIndex = 0;
				threadIds = tmp;
			}
		}
		else
		{
			if(unlisted)
			{
				int[] tmp = new int[threadIds.length+1];
				// The new id goes first, and lastIndex is reset so the next lookup starts at the
				// front.
				tmp[0] = currentThreadId();
				System.arraycopy(threadIds, 0, tmp, 1, threadIds.length);
				
				lastIndex = 0;
				threadIds = tmp;
			}
		}
		
		return unlisted;
	}
	private int[] threadIds = new int[0];
	private int lastIndex = 0;
	
	
	/**
	 * Returns whether the current thread is not on the disabled list.
	 */
	public static boolean isEnabled()
	{
		return getInstance().isUnlisted();
	}
	
	/**
	 * Enables or disables the current thread and returns whether it was enabled before.
	 */
	public static boolean setEnabled(boolean enabled)
	{
		return getInstance().applyEnabled(enabled);
	}
	
	/**
	 * The search starts at the last hit, goes up, then down. E.g. with four entries and lastIndex
	 * 2, it checks 2, 3, then 1, 0.
	 */
	private synchronized boolean isUnlisted()
	{
		final int[] threadIds = this.threadIds;
		final int lastIndex = this.lastIndex;
		
		if(threadIds.length == 0)
			return true;

		int threadId = currentThreadId();
		int i = lastIndex;

		for(;i < threadIds.length; i++)
		{
			if(threadId == threadIds[i])
			{
				this.lastIndex = i;
				return false;
			}
		}
		
		i = lastIndex - 1;

		for(;i >= 0; i--)
		{
			if(threadId == threadIds[i])
			{
				this.lastIndex = i;
				return false;
			}
		}

		return true;
	}
	
	private int currentThreadId()
	{
		// Threads are identified by Thread.hashCode(), not by their thread id.
		return Thread.currentThread().hashCode();
	}
}
