/*
 * Name and email text returned from the create-member dialog.
 */
package app.welbevia;

public class MemberDraft
{
    public MemberDraft(String name, String email)
    {
        this.name = name;
        this.email = email;
    }

    public final String name;
    public final String email;

}
