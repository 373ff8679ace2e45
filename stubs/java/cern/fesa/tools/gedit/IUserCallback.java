package cern.fesa.tools.gedit;

/**
 * Stand-in for the general editor's callback: an action the editor runs, such as after a load.
 */
public interface IUserCallback {

    void doAction();
}
