package unnamed;

/** Results of the update check; each name is the status pane's resource key. */
enum UpdateStatus
{
	NewVersionFound, NoUpdateNeeded, ConnectionFailure, AllSayingsViewed
}
