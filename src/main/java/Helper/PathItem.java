/*
 * One breadcrumb step, holding an entry's display name and its id as text.
 */
package Helper;

public class PathItem {
    public String Name;
    public String ID;
}
