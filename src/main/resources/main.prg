-- The main app: lists the registered apps by name and runs the one chosen.
local apps = LwaAppManager.listApp()
local names = {}
for i = 1, #apps do
  names[i] = apps[i].name
end

local list = Widget.new(ListWidget.new(names))
list:setRenderer({
  getListCellRendererComponent = function(self, widget, value, index, selected)
    return TextElement.new(value)
  end,
  actionPerformed = function(self, event)
    local app = apps[list:getSelectedIndex() + 1]
    if app then
      LwaAppManager.runApp(app)
    end
  end
})

local screen = Screen.new()
screen:add(list)
screen:show()
