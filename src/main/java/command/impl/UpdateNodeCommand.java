/*
 * Declares an empty class with no fields or methods.
 */
package command.impl;

public class UpdateNodeCommand
{
}
