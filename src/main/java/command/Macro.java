/*
 * Groups commands so they run as one, in the order added; its anti-command runs each member's
 * anti-command in reverse order.
 */
package command;

import java.util.ArrayList;
import java.util.List;

public class Macro implements Command
{
    private List<Command> _commands;

    public Macro()
    {
        _commands = new ArrayList<Command>();
    }

    public void addCommand(Command command)
    {
        _commands.add(command);
    }

    public Object execute()
    {
        for (Command command : _commands)
        {
            command.execute();
        }
        // Results of the member commands are discarded.
        return null;
    }

    public Command antiCommand()
    {
        Macro antiMacro = new Macro();
        // Reversing the order means the last command added is undone first.
        for (int i = _commands.size()-1; 0 <= i; i--)
        {
            antiMacro.addCommand(_commands.get(i).antiCommand());
        }
        return antiMacro;
    }


}
