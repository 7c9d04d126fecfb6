/*
 * Unsupported-operation error whose message, "Missing " plus the requirement's string form, is
 * built on each getMessage call; a null requirement gives "Missing null".
 */
package app.error;

import app.core.Requirement;

public final class MissingRequirementException
    extends UnsupportedOperationException
{
    private final Requirement requirement;

    public MissingRequirementException(Requirement requirement)
    {
        this.requirement = requirement;
    }

    @Override
    public String getMessage()
    {
        return "Missing " + String.valueOf(requirement);
    }
}
