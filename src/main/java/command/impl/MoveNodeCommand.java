/*
 * Declares a node-move command whose execute and antiCommand both throw
 * UnsupportedOperationException; it does not implement Command.
 */
package command.impl;

import command.Command;

import diagram.nodes.DiagramNode;

public class MoveNodeCommand
{
    public MoveNodeCommand(DiagramNode node)
    {

    }

    public Object execute()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Command antiCommand()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
