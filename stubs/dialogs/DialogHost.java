// Stand-in for the host of an error-resolution dialog (ResourceHolder type 17): the helper it reports to.
package dialogs;

public class DialogHost {
    public resolution.ResolutionHelper helper;
}
