/*
 * Checked exception for data failures, built from a message, a message with a cause, or a cause
 * alone.
 */
package com.brinonia.clickpro.data;

public final class DataException extends Exception
{
    public DataException(String message)
    {
        super(message);
    }

    public DataException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataException(Throwable cause)
    {
        super(cause);
    }
}
