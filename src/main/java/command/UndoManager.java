/*
 * Keeps undo and redo stacks of commands; each undo or redo pops the latest entry, runs it, and
 * pushes its anti-command onto the other stack.
 */
package command;

import java.util.LinkedList;

public class UndoManager
{
    private LinkedList<Command> _undoList;
    private LinkedList<Command> _redoList;

    public UndoManager()
    {
        _undoList = new LinkedList<Command>();
        _redoList = new LinkedList<Command>();
    }

    public void undo()
    {
        // With nothing to undo, this returns without change.
        if (_undoList.size() == 0)
        {
            return;
        }

        Command undo = _undoList.removeLast();
        undo.execute();
        _redoList.addLast(undo.antiCommand());
    }

    public void redo()
    {
        if (_redoList.size() == 0)
        {
            return;
        }

        Command redo = _redoList.removeLast();
        redo.execute();
        _undoList.addLast(redo.antiCommand());
    }

    public void addCommand(Command command)
    {
        // Stores only the reverse of a command the caller has already run, since it does not
        // execute it; a new action clears the redo stack.
        _redoList.clear();
        _undoList.addLast(command.antiCommand());
    }



}
