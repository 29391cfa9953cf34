package drop.doujin.android.drop;

/**
 * Only the type of ExitDialog's field callback, which nothing sets or reads.
 */
class AdFileCache {
}
