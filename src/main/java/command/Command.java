/*
 * Pairs an action with a command that reverses its effect.
 */
package command;

public interface Command
{
    public Object execute();
    public Command antiCommand();
}
