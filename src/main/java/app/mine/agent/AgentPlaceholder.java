/*
 * Declares an empty class with no fields or methods.
 */
package app.mine.agent;

public class AgentPlaceholder {
}
