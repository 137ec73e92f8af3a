/*
 * Chooses how RowSelector moves: forward, backward or to a random row.
 */
package unnamed;

enum Direction
{
	Next, Prev, Random
}
