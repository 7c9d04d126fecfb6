/*
 * Checked exception carrying a Status. Its message joins status.b() and status.c() with ": ",
 * using "" when c() returns null.
 */
package app.error;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception
{
    protected final Status status;

    public StatusException(Status status)
    {
        super(status.b() + ": " + (status.c() != null ? status.c() : ""));
        this.status = status;
    }

    public Status getStatus()
    {
        return status;
    }
}
