package dormerix.core_gui;

public abstract class UIListAnimated extends UIList
{
}
