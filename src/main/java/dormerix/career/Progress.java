package dormerix.career;

/**
 * The saved progress: Career keeps it and stores it as "UserCareer".
 */
public final class Progress
{
	public static void load()
	{
		Career.load();
	}

	public static void save()
	{
		Career.save();
	}

	public static void refresh()
	{
		Career.load();
	}

	// a new career, stored at once
	public static void reset()
	{
		Career.init();
		Career.save();
	}
}
